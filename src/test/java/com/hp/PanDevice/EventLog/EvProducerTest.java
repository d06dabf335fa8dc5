/*
 * Tests EvProducer.getEvents. Pending array events are posted once each with id EV0 and a payload
 * filled from the device list. A second call posts nothing new. A malformed line appended to an
 * array's event file produces one EV1 event with code 199 for that array.
 */
package com.hp.PanDevice.EventLog;

import static com.hp.PanDevice.EventLog.TestSupport.UID1;
import static com.hp.PanDevice.EventLog.TestSupport.UID2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.HpPanDev.SanDevice.Event;
import com.hp.jcore.eventserver.EventServer;
import com.hp.jcore.eventserver.SEvent;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.junit.jupiter.api.Test;

class EvProducerTest
{
    @Test
    void everyPendingEventIsPostedOnce() throws Exception
    {
        TestSupport.install("EMS_HOST=localhost");
        EventServer server = new EventServer();
        TestSupport.Collector events = new TestSupport.Collector(server, -1L);
        DOVector devices = TestSupport.devices(server);
        EvProducer producer = new EvProducer();

        producer.getEvents(server, devices);
        List<SEvent> posted = events.delivered();
        // Three events: fan low and fan normal from the first array, then a disk failure from the
        // second.
        assertEquals(3, posted.size());
        for (SEvent e : posted)
            assertEquals(EvMap.EV0, e.getID());
        EvPayload fan = (EvPayload) posted.get(0).getPayload();
        assertEquals(InetAddress.getLocalHost().getHostName(), fan.getHost());
        assertEquals("0/4/0/0.8.0.110.0.0.0", fan.getHwPath());
        assertEquals(UID1, fan.getUid());
        assertEquals("1.3.6.1.4.1.99999.1.1", fan.getSysObjID());
        assertEquals("EXAMPLEARRAY10000SN1001", fan.getGUid());
        assertEquals(4001, fan.getEvent().getEventCode());
        assertEquals("FAN100", fan.getEvent().getFruIdentifier().getProductId());
        assertEquals("Enclosure 1, fan 1", fan.getEvent().getFruLocation().getString());
        // The second event is positive and has no FRU identifier.
        Event fixed = ((EvPayload) posted.get(1).getPayload()).getEvent();
        assertTrue(fixed.getPositiveEvent());
        assertNull(fixed.getFruIdentifier());
        EvPayload disk = (EvPayload) posted.get(2).getPayload();
        assertEquals(UID2, disk.getUid());
        assertEquals("Disk D201 failed.", disk.getEvent().getText());

        // Events already posted are not posted again.
        producer.getEvents(server, devices);
        assertEquals(List.of(), events.delivered());

        // Appends a line that does not parse as an event to the second array's event file.
        Files.writeString(Path.of("arrays", UID2, "events.txt"), "bad|event\n", StandardOpenOption.APPEND);
        producer.getEvents(server, devices);
        posted = events.delivered();
        assertEquals(1, posted.size());
        // The failure is posted with id EV1 rather than EV0 and carries the uid of the array whose
        // file held the bad line.
        assertEquals(EvMap.EV1, posted.get(0).getID());
        EvPayload failure = (EvPayload) posted.get(0).getPayload();
        assertEquals(UID2, failure.getUid());
        assertEquals(199, failure.getEvent().getEventCode());
        assertEquals("Event Exception occured", failure.getEvent().getText());
    }
}
