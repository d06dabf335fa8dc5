/*
 * Tests event delivery to each destination: standard output when TEST=TRUE, the syslog port of
 * this machine, an EMS socket, a local agent socket, and SNMP traps to each SNMPTRAP_DEST host.
 * Each test binds the real syslog, trap and EMS ports before anything is sent, so the datagrams
 * and connections arrive at these sockets. Settings installed through TestSupport choose which
 * destinations are used, and the event id decides which of them an event reaches.
 */
package com.hp.PanDevice.EventLog;

import static com.hp.PanDevice.EventLog.TestSupport.UID1;
import static com.hp.PanDevice.EventLog.TestSupport.receive;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.HpPanDev.SanDevice.CFruIdentifier;
import com.hp.HpPanDev.SanDevice.CPanEvent;
import com.hp.jcore.eventserver.EventServer;
import com.hp.jcore.eventserver.SEvent;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.snmp4j.PDUv1;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

class EvConsumerTest
{
    /**
     * Enterprise OID of every trap and the root of the OIDs of its variable bindings.
     */
    static final String PREFIX = "1.3.6.1.4.1.11.2.36.1";

    DatagramSocket syslog, traps;
    ServerSocket ems, agent;
    EventServer server;
    String host;

    @BeforeEach
    void listen() throws Exception
    {
        // Binds the fixed syslog, trap and EMS ports, so these tests need those ports free on this
        // machine.
        syslog = new DatagramSocket(SyslogEvConsumer.SYSLOG_PORT);
        traps = new DatagramSocket(SnmpTrap.TRAP_PORT);
        ems = new ServerSocket(EmsEvConsumer.RMLNK_PORT);
        // The agent listens on any free port; the tests pass that port to the code in the
        // LOCAL_AGENT_PORT setting.
        agent = new ServerSocket(0);
        server = new EventServer();
        host = InetAddress.getLocalHost().getHostName();
    }

    @AfterEach
    void close() throws Exception
    {
        syslog.close();
        traps.close();
        ems.close();
        agent.close();
    }

    /** Delivers the events to an EvConsumer made with the settings; returns what it printed. */
    String consume(List<String> settings, SEvent... events) throws Exception
    {
        TestSupport.install(settings.toArray(new String[0]));
        server = new EventServer();
        TestSupport.Collector done = new TestSupport.Collector(server, 0);
        // This consumer accepts the ids EV0, EV1 and EV2 and listens on category CAT.
        EvConsumer consumer = new EvConsumer(EvMap.EV0 | EvMap.EV1 | EvMap.EV2);
        server.addListener(EvMap.CAT, consumer);
        return TestSupport.stdout(() -> {
            for (SEvent e : events)
                server.postEvent(e);
            try
            {
                // The wait happens inside the capture, so lines printed while the events are
                // handled are part of the returned text.
                done.delivered();
            }
            catch (InterruptedException e)
            {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Turns the received text back into bytes with ISO-8859-1 and decodes an SNMPv1 message from
     * it: the outer sequence header, version 0, community public, then the Trap-PDU, which PDUv1
     * decodes.
     */
    static PDUv1 trap(String datagram) throws Exception
    {
        BERInputStream in = new BERInputStream(ByteBuffer.wrap(datagram.getBytes(StandardCharsets.ISO_8859_1)));
        BER.MutableByte type = new BER.MutableByte();
        BER.decodeHeader(in, type);
        assertEquals(0, BER.decodeInteger(in, type));
        assertEquals("public", new String(BER.decodeString(in, type)));
        PDUv1 pdu = new PDUv1();
        pdu.decodeBER(in);
        return pdu;
    }

    @Test
    void arrayEventsReachEveryDestination() throws Exception
    {
        // Both trap destinations name this machine, so each trap arrives twice, which gives six
        // trap datagrams for the three events.
        List<String> settings = List.of("TEST=TRUE", "EMS_HOST=localhost", "LOCAL_AGENT_PORT=" + agent.getLocalPort(),
                                        "SNMPTRAP_DEST=localhost,127.0.0.1");
        TestSupport.install(settings.toArray(new String[0]));
        DOVector devices = TestSupport.devices(server);
        // Reads LocalAgent's first message, so the agent messages read later are the ones for the
        // events.
        new LocalAgent().go(devices);
        assertEquals(2, receive(agent).get(1));
        EvProducer producer = new EvProducer();
        TestSupport.Collector arrays = new TestSupport.Collector(server, 0);
        String printed = TestSupport.stdout(() -> {
            try
            {
                // Only EV0 is accepted; EvProducer posts array events with that id.
                server.addListener(EvMap.CAT, new EvConsumer(EvMap.EV0));
                producer.getEvents(server, devices);
                arrays.delivered();
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });

        String[] lines = printed.split("\\R");
        // One line per event; the first line shows the format: host, hwPath, code, severity and
        // text.
        assertEquals(3, lines.length);
        assertEquals("EVENT host=" + host + " hwPath=0/4/0/0.8.0.110.0.0.0 code=4001 severity=3 text=Fan 1 speed low.",
                     lines[0]);

        String log = receive(syslog);
        // Priority is facility user (1) times 8 plus the syslog severity: event severity 3 maps to
        // 4, giving <12>.
        assertTrue(log.startsWith("<12>"), log);
        assertTrue(log.endsWith(" eventlog: host=" + host + " hwPath=0/4/0/0.8.0.110.0.0.0 code=4001 severity=3 Fan 1 speed low."), log);
        assertTrue(receive(syslog).contains("code=4002 severity=1 Fan 1 speed normal."));
        // <10> is 8 plus 2, which is the syslog severity for event severity 5.
        assertTrue(receive(syslog).startsWith("<10>"));

        // The EMS message lists host, hardware path, code and text, then the product line of the
        // FRU joined to the description, then the action.
        assertEquals(List.of(2, host, "DiskArray", 3, "0/4/0/0.8.0.110.0.0.0", "DiskArray", 4001, "Fan 1 speed low.",
                             "PRODUCT INFO:EXAMPLE,FAN100,SN:FN0001,FW:2.1\nFan 1 of enclosure 1 turns slower than it should.",
                             "Replace fan 1."),
                     receive(ems));
        assertEquals(5101, receive(ems).get(6));
        // EMS gets two messages, the fan-low event and one with code 5101; the fan-normal event
        // sends none.
        assertNull(receive(ems));

        // The agent gets all three events in posting order, including the fan-normal one.
        assertEquals(List.of(2, 3, "array1", UID1, 4001, "Fan 1 speed low.", "Enclosure 1, fan 1", 2), receive(agent));
        assertEquals(List.of(2, 2, "array1", UID1, 4002, "Fan 1 speed normal.", "Enclosure 1, fan 1", 2), receive(agent));
        List<Object> disk = receive(agent);
        assertEquals(4, disk.get(1));
        assertEquals(6, disk.get(7));

        // Trap for the fan-low event: generic trap enterprise specific, specific id 5, the address
        // of this machine as agent address, and seven bindings.
        PDUv1 fan = trap(receive(traps));
        assertEquals(new OID(PREFIX), fan.getEnterprise());
        assertEquals(PDUv1.ENTERPRISE_SPECIFIC, fan.getGenericTrap());
        assertEquals(5, fan.getSpecificTrap());
        assertEquals(InetAddress.getLocalHost().getHostAddress(), fan.getAgentAddress().toString());
        assertEquals(7, fan.getVariableBindings().size());
        assertEquals(new OID(PREFIX + ".1.5.1.1.1"), fan.get(0).getOid());
        assertEquals(0, fan.get(0).getVariable().toInt());
        assertEquals(new OID(PREFIX + ".1.5.1.1.4"), fan.get(1).getOid());
        assertEquals(new OctetString("1.3.6.1.4.1.99999.1.1"), fan.get(1).getVariable());
        assertEquals(new OctetString("EXAMPLEARRAY10000SN1001"), fan.get(2).getVariable());
        assertEquals(new OctetString("URL-DISABLED"), fan.get(3).getVariable());
        assertEquals(new OID(PREFIX + ".0.10"), fan.get(5).getOid());
        // Binding 5 joins the event code and text with "::".
        assertEquals(new OctetString("4001::Fan 1 speed low."), fan.get(5).getVariable());
        assertEquals(new OctetString("Enclosure 1, fan 1"), fan.get(6).getVariable());
        // Each trap comes twice, once for each destination, in the order the events were posted.
        assertEquals(5, trap(receive(traps)).getSpecificTrap());
        assertEquals(4, trap(receive(traps)).getSpecificTrap());
        assertEquals(4, trap(receive(traps)).getSpecificTrap());
        assertEquals(6, trap(receive(traps)).getSpecificTrap());
        assertEquals(6, trap(receive(traps)).getSpecificTrap());
        assertNull(receive(traps));
    }

    @Test
    void eventIdAndSettingsChooseTheDestinations() throws Exception
    {
        CPanEvent ev = new CPanEvent();
        ev.setEventCode(198);
        ev.setSeverity(9);
        ev.setText("Device Removed");
        ev.setFruIdentifier(new CFruIdentifier("EXAMPLE", "ARRAY100", "R1", "00SN1001", "F110"));
        EvPayload payload = new EvPayload(ev, "0/4/0/0.8.0.110.0.0.0", host, "NOUID", "1.3.6.1.4.1.99999.1.1", "G");
        String agentPort = "LOCAL_AGENT_PORT=" + agent.getLocalPort();

        // EV2 and EV1 events with the same payload.
        String printed = consume(List.of("TEST=TRUE", "EMS_HOST=localhost", agentPort, "SNMPTRAP_DEST=localhost"),
                                 new SEvent(EvMap.CAT, EvMap.EV2, payload), new SEvent(EvMap.CAT, EvMap.EV1, payload));
        // Both events print and both reach syslog. Only one trap arrives and nothing reaches EMS
        // or the agent, so just one of the two ids sends a trap.
        assertEquals(2, printed.split("\\R").length);
        assertTrue(receive(syslog).contains("code=198 severity=9 Device Removed"));
        assertTrue(receive(syslog).contains("code=198 severity=9 Device Removed"));
        assertEquals(9, trap(receive(traps)).getSpecificTrap());
        assertNull(receive(traps));
        assertNull(receive(ems));
        assertNull(receive(agent));

        SEvent arrayEvent = new SEvent(EvMap.CAT, EvMap.EV0, payload);
        // Without TEST=TRUE, with EMS_HOST=NONE and with an empty SNMPTRAP_DEST, the array event
        // prints nothing and reaches only syslog and the agent.
        assertEquals("", consume(List.of("EMS_HOST=NONE", agentPort, "SNMPTRAP_DEST="), arrayEvent));
        assertTrue(receive(syslog).contains("Device Removed"));
        assertNull(receive(ems));
        assertNull(receive(traps));
        assertEquals(1, receive(agent).get(7));

        CPanEvent noFru = new CPanEvent();
        noFru.setText("No FRU");
        // The entry array100 withholds the event whose FRU names ARRAY100, while the event with no
        // FRU still reaches EMS.
        consume(List.of("EMS_HOST=localhost", "EMS_EXCLUSION=DISK146,array100", agentPort), arrayEvent,
                new SEvent(EvMap.CAT, EvMap.EV0, new EvPayload(noFru, "0/4/0/0.8.0.110.0.0.0", host, "NOUID")));
        assertEquals("No FRU", receive(ems).get(7));
        assertNull(receive(ems));
        consume(List.of("EMS_HOST=localhost", "EMS_EXCLUSION=DISK146", agentPort), arrayEvent);
        // With only DISK146 excluded, the same event reaches EMS; its text is at index 7.
        assertEquals("Device Removed", receive(ems).get(7));
    }
}
