/*
 * Exercises LogProducer polling each array's controller log, together with the LogConsumer that
 * writes the entries out. Each test registers a LogDB server and a LogConsumer for LG0 and LG9
 * events, plus a Collector that records the LG0 events posted. Entries become lines in per-day
 * ctrlr.log files under logs/device/<uid>. Each poll adds a result line to the day's software log.
 * Entries are batched at most 1024 per event, and a poll that stops at an unreadable entry still
 * keeps what it read.
 */
package com.hp.PanDevice.EventLog;

import static com.hp.PanDevice.EventLog.TestSupport.UID1;
import static com.hp.PanDevice.EventLog.TestSupport.UID2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.PanDevice.LogDB.LogDBServerFactory;
import com.hp.jcore.eventserver.EventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ComponentMgr;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LogProducerTest
{
    @Test
    void controllerLogsGoToDayFilesAndEachPollToTheSoftwareLog() throws Exception
    {
        TestSupport.install("BASE_LOG_DIR=logs/", "POLLER_LOG_FILE_DIR=logs/", "POLLER_LOG_FILE=poll.log",
                            "POLL_FREQ_CTLR_LOG=600");
        TestSupport.delete(Path.of("logs"));
        Files.createDirectories(Path.of("logs"));
        Path props = Path.of("arrays", UID1, "device.properties");
        // Stores the first array's uniqueName in lower case. The day files below are still
        // expected in the folder named UID1.
        Files.writeString(props, Files.readString(props).replace("uniqueName=" + UID1, "uniqueName=" + UID1.toLowerCase()));
        EventServer server = new EventServer();
        ComponentMgr mgr = TestSupport.manager(server);
        mgr.register("LogDB_IfServer", LogDBServerFactory.getLogDBServer("localhost"));
        server.addListener(EvMap.CAT, new LogConsumer(EvMap.LG0 | EvMap.LG9));
        TestSupport.Collector posted = new TestSupport.Collector(server, EvMap.LG0);
        DOVector devices = TestSupport.devices(server);
        // The second array's folder is removed after the list is built, so its poll must fail.
        // That failure is reported in the software log while the first array's entries are still
        // filed.
        TestSupport.delete(Path.of("arrays", UID2));
        long start = System.currentTimeMillis() - 1000;
        LogProducer producer = new LogProducer();

        producer.go(server, devices, mgr);
        List<SEvent> events = posted.delivered();
        assertEquals(1, events.size());
        assertEquals(2048L, events.get(0).getID());
        Path dir = Path.of("logs", "device", UID1);
        // A pipe-separated entry of time, code, severity and text becomes one line. The line holds
        // the array's name, the (DiskArray) tag, type=0, the severity and the code, and it is
        // filed under the entry's own day.
        assertEquals(List.of("2026-12-16 23:58:10 array1 (DiskArray) type=0 severity=1 code=301 Controller X: battery self-test passed."),
                     Files.readAllLines(dir.resolve("2026-12/16-ctrlr.log")));
        assertEquals(2, Files.readAllLines(dir.resolve("2026-12/17-ctrlr.log")).size());
        String today = new SimpleDateFormat("yyyy-MM/dd").format(new Date());
        List<String> software = Files.readAllLines(Path.of("logs/software/" + today + "-software.log"));
        assertEquals(2, software.size());
        assertTrue(software.get(0).endsWith(" Controller log poll of " + UID1 + " (every 600 s) read 3 entries."));
        assertTrue(software.get(1).endsWith(" Controller log poll of " + UID2 + " (every 600 s) failed: device folder missing: arrays/" + UID2),
                   software.get(1));
        assertTrue(new File("logs/poll.log").lastModified() >= start);

        // Only one new entry is read now, so a single event is posted. The day file grows from two
        // lines to three, which shows the earlier lines are kept and the new one is appended.
        Files.writeString(Path.of("arrays", UID1, "ctrlr-log.txt"), "2026-12-17 09:00:00|304|1|Controller X: fan check.\n");
        producer.go(server, devices, mgr);
        assertEquals(1, posted.delivered().size());
        assertEquals(3, Files.readAllLines(dir.resolve("2026-12/17-ctrlr.log")).size());

        // 1030 entries are split into events of 1024 and 6 entries, while all 1030 lines reach the
        // day file.
        Files.write(Path.of("arrays", UID1, "ctrlr-log.txt"), Collections.nCopies(1030, "2026-12-18 10:00:00|305|1|Entry."));
        producer.go(server, devices, mgr);
        events = posted.delivered();
        assertEquals(2, events.size());
        assertEquals(1024, ((LinkedList<?>) events.get(0).getPayload()).size());
        assertEquals(6, ((LinkedList<?>) events.get(1).getPayload()).size());
        assertEquals(1030, Files.readAllLines(dir.resolve("2026-12/18-ctrlr.log")).size());
    }

    @Test
    void entriesReadBeforeAnUnreadableLastOneStayWithTheirArray() throws Exception
    {
        TestSupport.install("BASE_LOG_DIR=logs/", "POLLER_LOG_FILE_DIR=logs/", "POLLER_LOG_FILE=poll.log");
        TestSupport.delete(Path.of("logs"));
        // The first array's file ends in a line that is not in the time|code|severity|text form.
        // The entry before it must still be filed under that array, kept apart from the second
        // array's entry, and the poll must be reported as failed.
        Files.write(Path.of("arrays", UID1, "ctrlr-log.txt"),
                    List.of("2026-12-16 09:00:00|701|1|Controller X: cache flush done.", "garbled entry"));
        Files.write(Path.of("arrays", UID2, "ctrlr-log.txt"), List.of("2026-12-16 09:30:00|702|3|Controller Y: fan 2 slow."));
        EventServer server = new EventServer();
        ComponentMgr mgr = TestSupport.manager(server);
        mgr.register("LogDB_IfServer", LogDBServerFactory.getLogDBServer("localhost"));
        server.addListener(EvMap.CAT, new LogConsumer(EvMap.LG0 | EvMap.LG9));
        TestSupport.Collector posted = new TestSupport.Collector(server, EvMap.LG0);

        new LogProducer().go(server, TestSupport.devices(server), mgr);
        assertEquals(2, posted.delivered().size());
        assertEquals(List.of("2026-12-16 09:00:00 array1 (DiskArray) type=0 severity=1 code=701 Controller X: cache flush done."),
                     Files.readAllLines(Path.of("logs", "device", UID1, "2026-12/16-ctrlr.log")));
        assertEquals(List.of("2026-12-16 09:30:00 array2 (DiskArray) type=0 severity=3 code=702 Controller Y: fan 2 slow."),
                     Files.readAllLines(Path.of("logs", "device", UID2, "2026-12/16-ctrlr.log")));
        String today = new SimpleDateFormat("yyyy-MM/dd").format(new Date());
        assertTrue(Files.readAllLines(Path.of("logs/software/" + today + "-software.log")).get(0).contains(" failed: "));
    }
}
