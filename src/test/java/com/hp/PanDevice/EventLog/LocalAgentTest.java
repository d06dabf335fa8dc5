/*
 * Checks that LocalAgent sends the device inventory to a local TCP listener only when it has to.
 * The test listens on a free port named in the settings and runs the agent several times on one
 * device list. The first run sends the full inventory, and a second run with nothing changed sends
 * nothing. After a failed send, the next run resends once the listener is back. With
 * SNMP_INSTALLED false, a run sends nothing.
 */
package com.hp.PanDevice.EventLog;

import static com.hp.PanDevice.EventLog.TestSupport.UID1;
import static com.hp.PanDevice.EventLog.TestSupport.UID2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.hp.jcore.eventserver.EventServer;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LocalAgentTest
{
    /**
     * Builds the fields the agent is expected to send for one sample array, in send order. n is
     * spliced into most values: n = "1" gives "ARRAY100", "R1" and "00SN1001". status and na go
     * into their fixed slots.
     */
    static List<Object> device(String uid, String n, int status, String na)
    {
        return List.of("EXAMPLE", "ARRAY" + n + "00", "R" + n, "00SN" + n + "00" + n, uid, status,
                       "EXAMPLE ARRAY" + n + "00 00SN" + n + "00" + n, "1.3.6.1.4.1.99999.1." + n, "H" + n,
                       "F" + n + "10", "Sample array " + n, na, "http://localhost/array" + n, "array" + n,
                       "A-100" + n, "Storage Admin", "555-0100", "storage@localhost", na, "Lab rack " + n,
                       "R" + n, "U1" + n);
    }

    @Test
    void inventoryIsSentWhenTheDeviceListChangedOrTheLastSendFailed() throws Exception
    {
        // Port 0 lets the system pick a free port, and the same number is used again to reopen the
        // listener later.
        ServerSocket listener = new ServerSocket(0);
        int port = listener.getLocalPort();
        TestSupport.install("LOCAL_AGENT_PORT=" + port, "SNMP_INSTALLED=true");
        EventServer server = new EventServer();
        DOVector devices = TestSupport.devices(server);
        LocalAgent agent = new LocalAgent();

        agent.go(devices);
        List<Object> expected = new ArrayList<>(List.of(1, 2));
        expected.addAll(device(UID1, "1", 2, "Not Available"));
        expected.addAll(device(UID2, "2", 6, "Not Available"));
        assertEquals(expected, TestSupport.receive(listener));

        agent.go(devices);
        assertNull(TestSupport.receive(listener));

        listener.close();
        List<String> db = Files.readAllLines(Path.of("DeviceDBFile"));
        TestSupport.rewrite("DeviceDBFile", db);
        devices.build();
        // The listener is closed at this point, so this send fails. The next call, made after the
        // port is reopened, must then send the whole list again.
        agent.go(devices);
        listener = new ServerSocket(port);
        agent.go(devices);
        assertEquals(expected, TestSupport.receive(listener));

        TestSupport.settings("LOCAL_AGENT_PORT=" + port, "SNMP_INSTALLED=false");
        TestSupport.rewrite("DeviceDBFile", db);
        devices.build();
        agent.go(devices);
        assertNull(TestSupport.receive(listener));
        listener.close();
    }
}
