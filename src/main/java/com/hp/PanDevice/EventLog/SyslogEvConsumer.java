package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.Event;
import com.hp.PanUtils.GTrace;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Locale;

/**
 * Sends each event to the syslog daemon of this machine as one RFC 3164 datagram (UDP port 514),
 * facility user, with host, hardware path, event code, severity and text in its message.
 */
public class SyslogEvConsumer
{
    static final int SYSLOG_PORT = 514;
    private static final int FACILITY_USER = 1;

    /**
     * Event severity (1 normal, 2 marginal, 3 minor, 4 major, 5 critical) to syslog severity
     * (6 informational, 4 warning, 3 error, 2 critical); anything else is a notice (5).
     */
    static int syslogSeverity(int severity)
    {
        switch (severity)
        {
            case 1: return 6;
            case 2:
            case 3: return 4;
            case 4: return 3;
            case 5: return 2;
            default: return 5;
        }
    }

    public void fireEvent(Event ev, String host, String hwPath)
    {
        try (DatagramSocket socket = new DatagramSocket())
        {
            String stamp = String.format(Locale.US, "%1$tb %1$2te %1$tT", Calendar.getInstance());
            String msg = "<" + (FACILITY_USER * 8 + syslogSeverity(ev.getSeverity())) + ">" + stamp + " "
                         + InetAddress.getLocalHost().getHostName() + " eventlog: host=" + host + " hwPath=" + hwPath
                         + " code=" + ev.getEventCode() + " severity=" + ev.getSeverity() + " " + ev.getText();
            byte[] data = msg.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(data, Math.min(data.length, 1024), InetAddress.getLoopbackAddress(),
                                           SYSLOG_PORT));
        }
        catch (Exception e)
        {
            GTrace.trace(e, this, 0x20000008, "Exception in SyslogEvConsumer.fireEvent: " + e);
        }
    }
}
