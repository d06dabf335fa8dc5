/*
 * Runs both event components together through the component server against simulated arrays, and
 * checks end to end the files, events, syslog lines, traps and agent transfers that their polling
 * produces. Before start-up the test binds the syslog and trap ports and an agent listener, writes
 * one-second poll settings, and appends a database entry whose device file does not exist. It then
 * collects events through a Collector. The shared seen list gathers every delivered event, and
 * until scans it from a start index so each phase only judges what arrived after that phase began.
 * The phases run in order: start-up output, the device path check, fail-over of a removed array,
 * and a unique-name mismatch.
 */
package com.hp.PanDevice.EventLog;

import static com.hp.PanDevice.EventLog.TestSupport.UID1;
import static com.hp.PanDevice.EventLog.TestSupport.UID2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.HpPanDev.SanDevice.Event;
import com.hp.jcore.eventserver.EventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.framework.ComponentServer;

import java.io.File;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;
import org.snmp4j.PDUv1;

/**
 * Starts both components through the host stand-in on a temporary installation in the working
 * directory, with poll frequencies of a second.
 */
class StartTest
{
    /**
     * Hardware path that the fail-over events for array UID2 are matched on.
     */
    static final String HW2 = "0/4/0/0.8.0.111.0.0.0";
    /**
     * A device file under UID2's simulated folder that is never created; the device path check's
     * events carry it as their hardware path.
     */
    static final String MISSING_PATH = "arrays/" + UID2 + "/missing-path";

    /**
     * Every event delivered so far, in order. Phases take their start index from its size. The
     * lists that until returns are subList views of it, so use them before the next until call
     * adds to it.
     */
    final List<SEvent> seen = new ArrayList<>();
    /**
     * Assigned only after the components start; calling until earlier fails on the null collector.
     */
    TestSupport.Collector events;

    static Event event(SEvent e)
    {
        return ((EvPayload) e.getPayload()).getEvent();
    }

    /**
     * The instanceof test runs before the casts, so events with other payloads are rejected
     * instead of failing with a ClassCastException.
     */
    static Predicate<SEvent> event(long id, String hwPath, int code, String text)
    {
        return e -> e.getID() == id && e.getPayload() instanceof EvPayload && hwPath.equals(((EvPayload) e.getPayload()).getHwPath())
                    && event(e).getEventCode() == code && text.equals(event(e).getText());
    }

    /** Collects events until the ones seen from index from on satisfy done; fails after 30 s. */
    List<SEvent> until(int from, Predicate<List<SEvent>> done) throws Exception
    {
        // The sleep is in the update clause, so the first check runs at once; then it checks every
        // 200 ms for up to 30 s. For example, with from = 12 the first twelve events, which belong
        // to earlier phases, are ignored.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(200))
        {
            seen.addAll(events.delivered());
            if (done.test(seen.subList(from, seen.size())))
                return seen.subList(from, seen.size());
        }
        throw new AssertionError("not seen within 30 s");
    }

    static void waitFor(String file, String content) throws Exception
    {
        // Waits up to 150 × 200 ms = 30 s. The assertion after the loop names the file when it
        // exists but lacks content; a file that never appears fails with the read's exception
        // instead.
        for (int i = 0; i < 150 && !(new File(file).exists() && Files.readString(Path.of(file), StandardCharsets.ISO_8859_1).contains(content)); i++)
            Thread.sleep(200);
        assertTrue(Files.readString(Path.of(file), StandardCharsets.ISO_8859_1).contains(content), file);
    }

    @Test
    void bothComponentsRunEveryJob() throws Exception
    {
        // Binding before start-up holds the datagrams the components send until the test reads
        // them; binding fails if another process holds these ports.
        DatagramSocket syslog = new DatagramSocket(SyslogEvConsumer.SYSLOG_PORT);
        DatagramSocket traps = new DatagramSocket(SnmpTrap.TRAP_PORT);
        // Port 0 picks a free port, which reaches the components through LOCAL_AGENT_PORT.
        ServerSocket agent = new ServerSocket(0);
        // EVENTLOG_FAILOVER_RETRY=2 is why exactly two not-responding events are expected before
        // the array is re-added. ARMDSP_CMD runs the stub script through sh on the arrays folder.
        TestSupport.install("TEST=TRUE", "POLL_FREQ_FAILOVER=1", "POLL_FREQ_EVENTS=1", "POLL_FREQ_CTLR_LOG=1",
                            "POLL_FREQ_PERFORMANCE=1", "POLL_FREQ_LOCALAGENT=1", "POLL_DEVICEPATH_CHECK_FREQ=1",
                            "POLL_FREQ_USAGE_LOG=600", "POLL_FREQ_LOG_CLEANER=600", "POLL_FREQ_DISK_LOG=600",
                            "POLL_FREQ_TIME=600", "EVENTLOG_FAILOVER=rescan", "EVENTLOG_FAILOVER_RETRY=2",
                            "BASE_LOG_DIR=logs/", "POLLER_LOG_FILE_DIR=logs/", "POLLER_LOG_FILE=poll.log",
                            "ARMDSP_CMD=sh " + new File(TestSupport.BASE, "stubs/bin/armdsp").getAbsolutePath() + " arrays",
                            "DISK_LOG_COMMAND_DELAY=0", "EMS_HOST=NONE", "SNMPTRAP_DEST=localhost",
                            "LOCAL_AGENT_PORT=" + agent.getLocalPort());
        // Clears output from earlier runs, so each waitFor sees only this run's files.
        TestSupport.delete(Path.of("logs"));
        Files.createDirectories(Path.of("logs"));
        Files.createDirectories(Path.of("config"));
        // Starts at 1800, so finding ALIVEINTERVAL=2 later shows the components rewrote the file.
        Files.writeString(Path.of("config/wd_cvsdm_ctrlr_logs.cfg"), "ALIVEINTERVAL=1800\n");
        // Appended to the sample database that install copied, so the sample arrays stay listed
        // alongside this entry.
        Files.writeString(Path.of("DeviceDBFile"), "|uniqueId=" + UID2 + "|nodeWWN=" + UID2 + "|hwPath=0/4/0/1.8.0.111.0.0.0"
                          + "|hostName=localhost|deviceFile=" + MISSING_PATH + "|deviceType=ARRAY_CONTROLLER\n",
                          StandardOpenOption.APPEND);
        for (String jar : List.of("PerfDB.jar", "LogDB.jar"))
        {
            Files.createDirectories(Path.of("../commandview/server/classes"));
            Files.write(Path.of("../commandview/server/classes", jar), new byte[0]);
        }

        // Both components share one manager; the event server it exposes is the one the collector
        // listens on.
        ComponentMgr mgr = ComponentServer.start(EvCComponent.class.getName(), EvPComponent.class.getName());
        // Mask -1 has every bit set, so events of any ID in the category are collected.
        events = new TestSupport.Collector((EventServer) mgr.getInterface("EVENT_SERVER"), -1L);

        // Start-up: the arrays' events, the watchdog interval, and every worker's output.
        until(0, s -> s.stream().filter(e -> e.getID() == EvMap.EV0 && event(e).getEventCode() > 4000).count() == 3);
        waitFor("config/wd_cvsdm_ctrlr_logs.cfg", "ALIVEINTERVAL=2");
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getName().endsWith("$LgUsageThread"))
                t.interrupt();
        // The yyyy-MM/dd form yields a month folder plus a day prefix, as in
        // <month>/<dd>-usage.log.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        String day = new SimpleDateFormat("yyyy-MM/dd").format(new Date());
        // A fixed date folder, unlike the usage and software logs below, which use today's date.
        waitFor("logs/device/" + UID1 + "/2026-12/16-ctrlr.log", "Controller X: battery self-test passed.");
        waitFor("logs/device/" + UID1 + "/" + day + "-usage.log", "Array " + UID1);
        waitFor("logs/software/" + day + "-software.log", "Controller log poll of " + UID2);
        // Empty content only waits for each performance log to exist.
        for (String kind : List.of("perf", "portStatistics", "diskPortLogs"))
            waitFor("logs/performance/" + UID2 + "/" + day + "-" + kind + ".log", "");
        // The stub writes the clock as yyyy-MM-dd HH:mm:ss, so the current month prefix shows that
        // both arrays' clocks were set.
        waitFor("arrays/" + UID1 + "/clock.txt", month);
        waitFor("arrays/" + UID2 + "/clock.txt", month);
        assertTrue(new File("logs/poll.log").exists());
        List<Object> inventory;
        // Skips transfers whose first value is not 1. A half-second timeout yields null, and get
        // on it fails the test.
        do
            inventory = TestSupport.receive(agent);
        while (!inventory.get(0).equals(1));
        assertEquals(2, inventory.get(1));
        // The producer's device list is reached through its server interface and must hold UID1
        // under its unique name.
        assertEquals(UID1, ((DeviceListIF) mgr.getServerInterface("EvProducer")).getDevice(UID1).getUniqueName());

        // The device path check: a missing device file is reported, to syslog and traps too.
        until(0, s -> s.stream().anyMatch(event(EvMap.EV0, MISSING_PATH, 199, "Device not responding.")));
        // This check covers everything seen since start-up, not only the device path phase.
        assertTrue(seen.stream().noneMatch(e -> e.getPayload() instanceof EvPayload
                                           && ((EvPayload) e.getPayload()).getHwPath().endsWith("device.properties")));
        String log;
        do
            log = TestSupport.receive(syslog);
        while (!log.contains("hwPath=" + MISSING_PATH + " code=199 severity=5 Device not responding."));
        PDUv1 trap;
        do
            trap = EvConsumerTest.trap(TestSupport.receive(traps));
        while (!trap.get(5).getVariable().toString().equals("199::Device not responding."));
        assertEquals(6, trap.getSpecificTrap());

        // Fail-over: a missing array fails twice, is removed, found again by the rescan, and stays
        // once it is back.
        Path away = Path.of("away");
        // With the folder gone, the stub's readEnclosureInfo throws, so polls of this array fail.
        Files.move(Path.of("arrays", UID2), away);
        // Counting starts here, which leaves out the not-responding events of the device path
        // phase.
        int from = seen.size();
        Predicate<SEvent> notResponding = event(EvMap.EV0, HW2, 199, "Device not responding.");
        Predicate<SEvent> added = event(EvMap.EV2, HW2, 198, "Device Added");
        List<SEvent> failOver = until(from, s -> s.stream().anyMatch(added));
        // takeWhile stops at the first Device Added, so only failures before the re-add are
        // counted.
        assertEquals(2, failOver.stream().takeWhile(added.negate()).filter(notResponding).count());
        assertEquals(5, event(failOver.stream().filter(notResponding).findFirst().get()).getSeverity());
        Files.move(away, Path.of("arrays", UID2));
        Thread.sleep(3000);
        // Drains what was posted in the first 3 s after the folder returned. The next 3 s of
        // one-second polls must then bring no not-responding event.
        events.delivered();
        Thread.sleep(3000);
        assertTrue(events.delivered().stream().noneMatch(notResponding));
        assertNotNull(((DeviceListIF) mgr.getServerInterface("EvProducer")).getDevice(UID2));

        // An array whose unique name no longer matches the database is reported and removed.
        Path props = Path.of("arrays", UID1, "device.properties");
        String identity = Files.readString(props);
        // A unique name that no longer matches UID1's database entry.
        Files.writeString(props, identity.replace("uniqueName=" + UID1, "uniqueName=50060B0000AA0009"));
        List<SEvent> mismatch = until(seen.size(), s -> s.stream().anyMatch(event(EvMap.EV2, "0/4/0/0.8.0.110.0.0.0", 198, "Device Added")));
        assertTrue(mismatch.stream().anyMatch(event(EvMap.EV1, "0/4/0/0.8.0.110.0.0.0", 199, "Device nodeWWN/DevFile mismatch.")));
        // Skipped if an assertion above fails; the next install then replaces the whole arrays
        // folder anyway.
        Files.writeString(props, identity);
    }
}
