package com.hp.PanDevice.EventLog;

import static com.hp.PanDevice.EventLog.TestSupport.UID1;
import static com.hp.PanDevice.EventLog.TestSupport.UID2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.hp.jcore.eventserver.EventServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LocalAgentTest
{
    /**
     * Reads one transfer from the listener: the values of its tag/length structure, or null when
     * nothing arrives within a second.
     */
    static List<Object> receive(ServerSocket listener) throws IOException
    {
        listener.setSoTimeout(1000);
        try (Socket s = listener.accept(); DataInputStream in = new DataInputStream(s.getInputStream()))
        {
            List<Object> values = new ArrayList<>();
            assertEquals(14, in.read());
            int length = in.readInt();
            byte[] body = in.readNBytes(length);
            assertEquals(length, body.length);
            assertEquals(-1, in.read());
            DataInputStream b = new DataInputStream(new java.io.ByteArrayInputStream(body));
            for (int tag; (tag = b.read()) != -1; )
            {
                if (tag == 2 || tag == 1)
                    values.add(b.readInt());
                else if (tag == 3)
                {
                    byte[] text = new byte[b.readInt()];
                    b.readFully(text);
                    assertEquals(0, text[text.length - 1]);
                    values.add(new String(text, 0, text.length - 1));
                }
            }
            return values;
        }
        catch (SocketTimeoutException e)
        {
            return null;
        }
    }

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
        assertEquals(expected, receive(listener));

        agent.go(devices);
        assertNull(receive(listener));

        listener.close();
        List<String> db = Files.readAllLines(Path.of("DeviceDBFile"));
        TestSupport.rewrite("DeviceDBFile", db);
        devices.build();
        agent.go(devices);
        listener = new ServerSocket(port);
        agent.go(devices);
        assertEquals(expected, receive(listener));

        TestSupport.settings("LOCAL_AGENT_PORT=" + port, "SNMP_INSTALLED=false");
        TestSupport.rewrite("DeviceDBFile", db);
        devices.build();
        agent.go(devices);
        assertNull(receive(listener));
        listener.close();
    }
}
