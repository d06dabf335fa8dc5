/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here.
 */
package com.hp.HpPanDev.SanDevice;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CPanLogEntry implements PanLogEntry
{
    private String deviceUniqueName, deviceName, deviceType, eventUniqueInfo;
    private Date dateTime;
    private int logCode, type, severity;

    public String getDeviceUniqueName() { return deviceUniqueName; }
    public Date getDateTime() { return dateTime; }

    /**
     * The entry as one text: date and time, device name and type, entry type, severity, log code,
     * then the entry's own text. An entry without a date has no such text.
     */
    public String getStringUnformatted() throws DeviceException
    {
        if (dateTime == null)
            throw new DeviceException(1, 3, "log entry without a date");
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dateTime) + " " + deviceName + " (" + deviceType + ") type="
               + type + " severity=" + severity + " code=" + logCode + " " + eventUniqueInfo;
    }

    public void setDeviceUniqueName(String name) { this.deviceUniqueName = name; }
    public void setDateTime(Date dateTime) { this.dateTime = dateTime; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public void setLogCode(int logCode) { this.logCode = logCode; }
    public void setEventUniqueInfo(String info) { this.eventUniqueInfo = info; }
    public void setType(int type) { this.type = type; }
    public void setSeverity(int severity) { this.severity = severity; }
}
