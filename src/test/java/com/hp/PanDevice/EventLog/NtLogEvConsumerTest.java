/*
 * Checks the text that NtLogEvConsumer writes to DMEvLog.log for three kinds of event. Each event
 * is built by event with the same FRU location and identifier.
 */
package com.hp.PanDevice.EventLog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.HpPanDev.SanDevice.CFruIdentifier;
import com.hp.HpPanDev.SanDevice.CPanEvent;
import com.hp.HpPanDev.SanDevice.FruLocation;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class NtLogEvConsumerTest
{
    static CPanEvent event(int code, int severity, boolean positive, String text)
    {
        CPanEvent ev = new CPanEvent();
        ev.setEventCode(code);
        ev.setSeverity(severity);
        ev.setPositiveEvent(positive);
        ev.setText(text);
        ev.setFruLocation(new FruLocation("Enclosure 1, fan 1"));
        ev.setFruIdentifier(new CFruIdentifier("EXAMPLE", "FAN100", "1", "FN0001", "2.1"));
        return ev;
    }

    @Test
    void eventTextGoesToTheEventLogLibrary() throws Exception
    {
        Path log = Path.of("DMEvLog.log");
        // The file is removed first because the consumer's output is compared as a whole.
        Files.deleteIfExists(log);
        NtLogEvConsumer consumer = new NtLogEvConsumer();
        String hw = "0/4/0/0.8.0.110.0.0.0";
        consumer.fireEvent(event(4001, 3, false, "Fan 1 speed low."), "host", hw);
        consumer.fireEvent(event(4002, 1, true, "Fan 1 speed normal."), "host", hw);
        consumer.fireEvent(event(198, 8, false, "Device Added"), "host", hw);

        // A negative event gets a full block of CRLF-ended lines: hardware address, FRU location,
        // vendor, model, serial number and a further-information line keyed by the event code. A
        // positive event gets a CORRECTED: prefix and a closing sentence instead. Code 198 stops
        // after the hardware address. Each block ends with a bare newline.
        assertEquals("severity=3\r\nEvent Code=4001\r\nDescription=Fan 1 speed low.\r\nHardware Address=" + hw + "\r\n"
                     + "FRU Location=Enclosure 1, fan 1\r\nVendor ID=EXAMPLE\r\nModel ID=FAN100\r\nProduct S/N=FN0001\r\n"
                     + "Latest information on this event:\r\nhttp://docs.vendor.example/ems/RemoteMonitor.htm#4001\r\n\n"
                     + "severity=1\r\nCORRECTED: Event Code=4002\r\nDescription=Fan 1 speed normal.\r\n"
                     + "This previously occuring event has been corrected.\n"
                     + "severity=8\r\nEvent Code=198\r\nDescription=Device Added\r\nHardware Address=" + hw + "\r\n\n",
                     Files.readString(log));
    }
}
