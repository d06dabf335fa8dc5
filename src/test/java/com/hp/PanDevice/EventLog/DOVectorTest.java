/*
 * Tests that DOVector.build follows the device database file. Removing an array's line drops that
 * array and posts one removal event, and restoring the line posts one addition event. A missing
 * file leaves the list as it was. A new device whose object fails to load is neither listed nor
 * announced. It also checks that DeviceList finds an array by uid.
 */
package com.hp.PanDevice.EventLog;

import static com.hp.PanDevice.EventLog.TestSupport.UID1;
import static com.hp.PanDevice.EventLog.TestSupport.UID2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.hp.HpPanDev.SanDevice.Event;
import com.hp.PanDevice.DevObjFactory.DOLoader;
import com.hp.PanDevice.DevObjFactory.DOLoaderIF;
import com.hp.jcore.eventserver.EventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ComponentMgr;

import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.List;

import org.junit.jupiter.api.Test;

class DOVectorTest
{
    @Test
    void buildFollowsTheDeviceDatabase() throws Exception
    {
        TestSupport.install();
        EventServer server = new EventServer();
        TestSupport.Collector events = new TestSupport.Collector(server, -1L);
        // This collector and the one for category Other must stay empty, so device events carry
        // neither these ids nor that category.
        TestSupport.Collector otherIds = new TestSupport.Collector(server, EvMap.EV0 | EvMap.LG0);
        TestSupport.Collector otherCategory = new TestSupport.Collector(server, "Other", -1L);

        DOVector devices = TestSupport.devices(server);
        assertEquals(2, devices.size());
        assertEquals(UID1, devices.uidElementAt(0));
        assertEquals("0/4/0/0.8.0.110.0.0.0", devices.hwpathElementAt(0));
        assertEquals(UID1, devices.nodeWwnElementAt(0));
        assertEquals("EXAMPLEARRAY10000SN1001", devices.guidElementAt(0));
        assertEquals("EXAMPLEARRAY20000SN2002", devices.guidElementAt(1));
        // Nothing is posted before the database file changes.
        assertEquals(List.of(), events.delivered());

        List<String> db = Files.readAllLines(Path.of("DeviceDBFile"));
        // Drops the last line, which holds the second array; the removal event below names UID2.
        TestSupport.rewrite("DeviceDBFile", db.subList(0, db.size() - 1));
        devices.build();
        assertEquals(1, devices.size());
        assertDeviceEvent(events.delivered(), "Device Removed", 9, UID2);

        TestSupport.rewrite("DeviceDBFile", db);
        devices.build();
        assertEquals(2, devices.size());
        assertDeviceEvent(events.delivered(), "Device Added", 8, UID2);
        assertEquals(List.of(), otherIds.delivered());
        assertEquals(List.of(), otherCategory.delivered());
    }

    @Test
    void buildKeepsTheListWhenTheDatabaseFailsAndRemovesDepartedDevices() throws Exception
    {
        TestSupport.install();
        EventServer server = new EventServer();
        TestSupport.Collector events = new TestSupport.Collector(server, -1L);
        ComponentMgr mgr = TestSupport.manager(server);
        // Registers a loader that throws RemoteException for one uid and loads every other uid as
        // usual.
        mgr.register("DOLoaderServer", (DOLoaderIF) uid -> {
            if (uid.equals("50060B0000AA0003"))
                throw new RemoteException("no device object for " + uid);
            return new DOLoader().loadDeviceObject(uid);
        });
        DOVector devices = new DOVector(mgr);
        devices.setEventServer(server);
        devices.build();

        List<String> db = Files.readAllLines(Path.of("DeviceDBFile"));
        // With the file gone, build keeps both devices and posts nothing.
        Files.delete(Path.of("DeviceDBFile"));
        devices.build();
        assertEquals(2, devices.size());
        assertEquals(List.of(), events.delivered());

        // The second array leaves while a new one comes whose device object fails to load.
        TestSupport.rewrite("DeviceDBFile", List.of(db.get(2), db.get(3).replace(UID2, "50060B0000AA0003")));
        devices.build();
        assertEquals(1, devices.size());
        // Only the removal is posted: exactly one event, so the device whose object failed brings
        // no addition event.
        assertDeviceEvent(events.delivered(), "Device Removed", 9, UID2);
    }

    /**
     * Requires exactly one event since the last collection, with id 4 and event code 198, plus the
     * given text, severity and uid; both cases concern the second array, whose sysObjID ends in
     * .2.
     */
    private static void assertDeviceEvent(List<SEvent> posted, String text, int severity, String uid)
    {
        assertEquals(1, posted.size());
        assertEquals(4L, posted.get(0).getID());
        EvPayload payload = (EvPayload) posted.get(0).getPayload();
        Event ev = payload.getEvent();
        assertEquals(198, ev.getEventCode());
        assertEquals(severity, ev.getSeverity());
        assertEquals(text, ev.getText());
        assertEquals(uid, payload.getUid());
        assertEquals("1.3.6.1.4.1.99999.1.2", payload.getSysObjID());
    }

    @Test
    void deviceListFindsAnArrayByUid() throws Exception
    {
        TestSupport.install();
        EventServer server = new EventServer();
        DOVector devices = TestSupport.devices(server);
        DeviceList list = new DeviceList(TestSupport.manager(server), devices);
        // getDevice returns the same device object held at index 1, and it returns null for an
        // unknown uid.
        assertSame(devices.doElementAt(1), list.getDevice(UID2));
        assertNull(list.getDevice("50060B0000AA0009"));
    }
}
