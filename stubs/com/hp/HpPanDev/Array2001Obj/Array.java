/*
 * Stand-in for the disk array device object, which needs a real array. This simulated array keeps
 * its state in a folder named after its uid under the SIMULATED_ARRAY_DIR setting (default
 * "arrays"):
 *   device.properties  identity and status (uniqueName, name, wwnNode, status 0-5, fruIds, ...)
 *   events.txt         pending events, one a line:
 *                      code|severity|positive|text|detail|causeAction|fruLocation|vendor,product,revision,serial,firmware
 *   ctrlr-log.txt      pending controller log entries, one a line: yyyy-MM-dd HH:mm:ss|code|severity|text
 *   page3.hex, page4.hex                  raw performance and port statistics pages, as hex text
 *   disk-<fruId>-0d.hex, -02.hex, -03.hex disk log pages of each FRU id, as hex text
 *   clock.txt          written by setRealTimeClock
 * Pending events and log entries are handed out once: reading them takes them from the files.
 */
package com.hp.HpPanDev.Array2001Obj;

import com.hp.HpPanDev.SanDevice.CFruIdentifier;
import com.hp.HpPanDev.SanDevice.CPanEvent;
import com.hp.HpPanDev.SanDevice.CPanLogEntry;
import com.hp.HpPanDev.SanDevice.Device;
import com.hp.HpPanDev.SanDevice.DeviceException;
import com.hp.HpPanDev.SanDevice.DiskPerformance;
import com.hp.HpPanDev.SanDevice.Event;
import com.hp.HpPanDev.SanDevice.Events;
import com.hp.HpPanDev.SanDevice.FruLocation;
import com.hp.HpPanDev.SanDevice.Logging;
import com.hp.HpPanDev.SanDevice.PanLogEntry;
import com.hp.HpPanDev.SanDevice.Performance;
import com.hp.PanUtils.ConfigParams.PanConfigParams;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HexFormat;
import java.util.List;
import java.util.Properties;

public class Array implements Device, Events, Logging, Performance, DiskPerformance, Serializable
{
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final File dir;
    private final Properties props = new Properties();
    private List<String> events = new ArrayList<>();
    private List<String> logEntries = new ArrayList<>();

    public Array(String uid)
    {
        dir = new File(PanConfigParams.getKeyValue("SIMULATED_ARRAY_DIR", "arrays"), uid);
        try
        {
            readEnclosureInfo();
        }
        catch (DeviceException e)
        {
            // Identity stays empty until the folder is there.
        }
    }

    /**
     * Re-reads the identity and status; fails with type 3, code 7 when the folder is gone.
     */
    public void readEnclosureInfo() throws DeviceException
    {
        if (!dir.isDirectory())
            throw new DeviceException(DeviceException.TYPE_ACCESS, DeviceException.ERR_NO_DEVICE_FILE,
                                      "device folder missing: " + dir);
        try (Reader in = new FileReader(new File(dir, "device.properties")))
        {
            props.clear();
            props.load(in);
        }
        catch (IOException e)
        {
            throw new DeviceException(DeviceException.TYPE_ACCESS, DeviceException.ERR_NO_DEVICE_FILE, e.toString());
        }
    }

    public void open() throws DeviceException
    {
        readEnclosureInfo();
    }

    public void close()
    {
    }

    public String getType()
    {
        return props.getProperty("type", "DiskArray");
    }

    public int getStatus()
    {
        return Integer.parseInt(props.getProperty("status", "0").trim());
    }

    public void setRealTimeClock(GregorianCalendar time) throws DeviceException
    {
        write("clock.txt", new SimpleDateFormat(DATE_FORMAT).format(time.getTime()) + "\n");
    }

    public String getUniqueName() { return props.getProperty("uniqueName"); }
    public String getName() { return props.getProperty("name"); }
    public String getWWNameNode() { return props.getProperty("wwnNode"); }
    public String getSysObjID() { return props.getProperty("sysObjID"); }
    public String getVendorName() { return props.getProperty("vendorName"); }
    public String getProductNumber() { return props.getProperty("productNumber"); }
    public String getProductRevision() { return props.getProperty("productRevision"); }
    public String getSerialNumber() { return props.getProperty("serialNumber"); }
    public String getFirmwareVersion() { return props.getProperty("firmwareVersion"); }
    public String getHardwareVersion() { return props.getProperty("hardwareVersion"); }
    public String getConcatenatedName() { return props.getProperty("concatenatedName"); }
    public String getCaption() { return props.getProperty("caption"); }
    public String getManagementURLIcon() { return props.getProperty("managementURLIcon"); }
    public String getManagementURL() { return props.getProperty("managementURL"); }
    public String getManagementURLLabel() { return props.getProperty("managementURLLabel"); }
    public String getAssetNumber() { return props.getProperty("assetNumber"); }
    public String getContactPerson() { return props.getProperty("contactPerson"); }
    public String getContactPhone() { return props.getProperty("contactPhone"); }
    public String getContactEmail() { return props.getProperty("contactEmail"); }
    public String getContactPagerNumber() { return props.getProperty("contactPagerNumber"); }
    public String getDeviceLocation() { return props.getProperty("deviceLocation"); }
    public String getRackID() { return props.getProperty("rackID"); }
    public String getRackPosition() { return props.getProperty("rackPosition"); }

    public void readEvents() throws DeviceException
    {
        events = take("events.txt");
    }

    public int getEventCount()
    {
        return events.size();
    }

    public Event getEvent(int index) throws DeviceException
    {
        String[] f = split(events.get(index), 8);
        CPanEvent ev = new CPanEvent();
        try
        {
            ev.setEventCode(Integer.parseInt(f[0].trim()));
            ev.setSeverity(Integer.parseInt(f[1].trim()));
        }
        catch (NumberFormatException e)
        {
            throw new DeviceException(1, 1, "unreadable event: " + events.get(index));
        }
        ev.setPositiveEvent(Boolean.parseBoolean(f[2].trim()));
        ev.setText(f[3]);
        ev.setDetail(f[4]);
        ev.setCauseAction(f[5]);
        if (!f[6].isEmpty())
            ev.setFruLocation(new FruLocation(f[6]));
        String[] fru = f[7].split(",", -1);
        if (fru.length == 5)
            ev.setFruIdentifier(new CFruIdentifier(fru[0], fru[1], fru[2], fru[3], fru[4]));
        ev.setSequence(index);
        ev.setDateTime(new Date());
        ev.setDeviceType(getType());
        ev.setDeviceName(getName());
        ev.setDeviceUniqueName(getUniqueName());
        return ev;
    }

    public void readLogEntries(int position, long since) throws DeviceException
    {
        logEntries = take("ctrlr-log.txt");
    }

    public int getLogEntryCount()
    {
        return logEntries.size();
    }

    public PanLogEntry getLogEntry(int index) throws DeviceException
    {
        String[] f = split(logEntries.get(index), 4);
        CPanLogEntry le = new CPanLogEntry();
        try
        {
            le.setDateTime(new SimpleDateFormat(DATE_FORMAT).parse(f[0].trim()));
            le.setLogCode(Integer.parseInt(f[1].trim()));
            le.setSeverity(Integer.parseInt(f[2].trim()));
        }
        catch (ParseException | NumberFormatException e)
        {
            throw new DeviceException(1, 1, "unreadable log entry: " + logEntries.get(index));
        }
        le.setEventUniqueInfo(f[3]);
        le.setDeviceUniqueName(getUniqueName());
        le.setDeviceName(getName());
        le.setDeviceType(getType());
        return le;
    }

    /**
     * The page's bytes, at most maxLen of them; null when the array holds no such page.
     */
    public byte[] readRawPerformanceData(int pageCode, int maxLen) throws DeviceException
    {
        return readHex("page" + pageCode + ".hex", maxLen);
    }

    public String[] readFruIds()
    {
        String ids = props.getProperty("fruIds", "").trim();
        return ids.isEmpty() ? new String[0] : ids.split("\\s*,\\s*");
    }

    public byte[] readDiskLogData(String fruId, byte pageCode, int maxLen) throws DeviceException
    {
        return readHex(String.format("disk-%s-%02x.hex", fruId, pageCode), maxLen);
    }

    private static String[] split(String line, int fields)
    {
        String[] f = line.split("\\|", -1);
        String[] all = new String[fields];
        for (int i = 0; i < fields; i++)
            all[i] = i < f.length ? f[i] : "";
        return all;
    }

    /**
     * The non-blank lines of a pending file, which is emptied.
     */
    private synchronized List<String> take(String name) throws DeviceException
    {
        File f = new File(dir, name);
        List<String> lines = new ArrayList<>();
        if (!f.exists())
            return lines;
        try
        {
            for (String line : Files.readAllLines(f.toPath()))
                if (!line.isBlank())
                    lines.add(line);
        }
        catch (IOException e)
        {
            throw new DeviceException(DeviceException.TYPE_ACCESS, DeviceException.ERR_NO_DEVICE_FILE, e.toString());
        }
        write(name, "");
        return lines;
    }

    private byte[] readHex(String name, int maxLen) throws DeviceException
    {
        File f = new File(dir, name);
        if (!f.exists())
            return null;
        try
        {
            String hex = String.join("\n", Files.readAllLines(f.toPath()))
                         .replaceAll("#[^\n]*", "").replaceAll("\\s", "");
            byte[] b = HexFormat.of().parseHex(hex);
            return b.length > maxLen ? java.util.Arrays.copyOf(b, maxLen) : b;
        }
        catch (IOException | IllegalArgumentException e)
        {
            throw new DeviceException(1, 2, name + ": " + e);
        }
    }

    private void write(String name, String text) throws DeviceException
    {
        try
        {
            Files.writeString(new File(dir, name).toPath(), text);
        }
        catch (IOException e)
        {
            throw new DeviceException(DeviceException.TYPE_ACCESS, DeviceException.ERR_NO_DEVICE_FILE, e.toString());
        }
    }
}
