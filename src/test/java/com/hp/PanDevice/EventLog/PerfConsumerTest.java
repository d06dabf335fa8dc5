/*
 * Drives the performance log chain. PerfProducer and DiskLogsProducer post pages for the sample
 * arrays, and PerfConsumer turns each page into a binary record appended to a per-day file.
 * PerfDevList tracks each device's files and prunes old ones at start-up. Because that list is
 * static and outlives each test, start resets it. Pages that are truncated, carry a wrong revision
 * or arrive under the wrong event id must leave no file behind.
 */
package com.hp.PanDevice.EventLog;

import static com.hp.PanDevice.EventLog.TestSupport.UID1;
import static com.hp.PanDevice.EventLog.TestSupport.UID2;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.HpPanDev.Array2001Obj.Array;
import com.hp.HpPanDev.SanDevice.DeviceException;
import com.hp.PanDevice.DevObjFactory.DOLoaderIF;
import com.hp.PanDevice.PerfDB.PerfDevList;
import com.hp.PanDevice.PerfDB.PerfDevListElem;
import com.hp.jcore.eventserver.EventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ComponentMgr;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PerfConsumerTest
{
    /**
     * These are the event ids expected from the producers. NULL_LOG appears only on a run made
     * while the device list is not yet created.
     */
    static final long PAGE3 = 0x800000L, PAGE4 = 0x1000000L, NULL_LOG = 0x200000L, DISK_LOGS = 0x2000000L;
    static final String[] SETTINGS = {"BASE_LOG_DIR=logs/", "PERFORMANCE_LOG_DIR=performance/", "POLL_FREQ_PERFORMANCE=300",
                                      "POLL_FREQ_DISK_LOG=600", "DISK_LOG_COMMAND_DELAY=0", "PERFORMANCE_KEEP_MIN_LOGS=2"};

    EventServer server;
    TestSupport.Collector posted;
    DOVector devices;

    /**
     * Polls up to 100 times, 50 ms apart, which is about five seconds. It then asserts, so a
     * condition that never holds fails the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    /** The raw page of a sample array. */
    static byte[] page(String uid, String file) throws Exception
    {
        // Sample pages are stored as hex text, and # comments and all whitespace are stripped
        // before parsing.
        return HexFormat.of().parseHex(Files.readString(Path.of("arrays", uid, file)).replaceAll("#[^\n]*|\\s", ""));
    }

    static String dayFile(String uid, String kind)
    {
        return new PerfLogMgr(kind).buildFullPathname(uid, System.currentTimeMillis(), false);
    }

    @BeforeEach
    void start() throws Exception
    {
        // A start-up deletion from an earlier test may still be running on the shared list, so
        // start waits for dpStatus to clear before resetting.
        waitFor(() -> !PerfDevList.dpStatus());
        TestSupport.install(SETTINGS);
        TestSupport.delete(Path.of("logs"));
        PerfDevList.initList();
        PerfDevList.setCreateStatus(false);
        PerfDevList.setStartupStatus(true);
        server = new EventServer();
        server.addListener(EvMap.CAT, new PerfConsumer(EvMap.PL0 | EvMap.PL1 | EvMap.PL2 | EvMap.PL3));
        posted = new TestSupport.Collector(server, -1L);
        devices = TestSupport.devices(server);
    }

    @Test
    void pagesOfEveryArrayBecomeLogRecords() throws Exception
    {
        new PerfProducer().go(server, devices);
        List<Long> ids = posted.delivered().stream().map(SEvent::getID).toList();
        // Each array yields one page 3 event and one page 4 event. NULL_LOG follows once, because
        // the list has not been created yet.
        assertEquals(List.of(PAGE3, PAGE4, PAGE3, PAGE4, NULL_LOG), ids);

        byte[] raw = page(UID1, "page3.hex");
        byte[] log = Files.readAllBytes(Path.of(dayFile(UID1, "perf.log")));
        // With a single record in the file, the record length stored in bytes 12 to 15 equals the
        // file length.
        assertEquals(CBitOps.getLong(log, 12, 15), log.length);
        assertEquals(23, log[0]);
        assertEquals(4, log[9]);
        // The field in bytes 10 and 11 carries the POLL_FREQ_PERFORMANCE setting of 300.
        assertEquals(300, CBitOps.getInt(log, 10, 7, 11, 0));
        assertEquals(List.of(2, 2, 4, 8), List.of(log[16] & 0xFF, CBitOps.getInt(log, 17, 7, 18, 0),
                                                 CBitOps.getInt(log, 19, 7, 20, 0), CBitOps.getInt(log, 21, 7, 22, 0)));
        int device = 23 + CBitOps.getInt(log, 23, 7, 24, 0);
        assertEquals(91, CBitOps.getInt(log, device, 7, device + 1, 0));
        assertEquals(1, log[device + 2]);
        assertEquals(1000 + 21, CBitOps.getInt(log, device + 87, 7, device + 90, 0));
        // rawDisks is 39 + 90 + 2 + 2 * 242 = 615 in the raw page. The 50 bytes from there must
        // appear unchanged right after the 91-byte device set.
        int rawDisks = 39 + 90 + 2 + 2 * 242;
        assertArrayEquals(Arrays.copyOfRange(raw, rawDisks, rawDisks + 50),
                          Arrays.copyOfRange(log, device + 91, device + 141));
        assertEquals(2, log[device + 141 + 2]);
        // The record ends with two LUN sets of 237 bytes each, so the first one starts 474 bytes
        // before the end.
        int lun0 = log.length - 2 * 237;
        assertEquals(237, CBitOps.getInt(log, lun0, 7, lun0 + 1, 0));
        assertEquals(1000 + 2000, CBitOps.getInt(log, lun0 + 13, 7, lun0 + 16, 0));
        assertEquals(1, CBitOps.getInt(log, lun0 + 237 + 2, 7, lun0 + 237 + 3, 0));

        byte[] ports = Files.readAllBytes(Path.of(dayFile(UID2, "portStatistics.log")));
        // A port statistics record is a 17-byte header followed by the raw page 4, unchanged in
        // length.
        assertEquals(17 + page(UID2, "page4.hex").length, ports.length);
        assertEquals(2, ports[16]);
        assertEquals(1, Files.readAllBytes(Path.of(dayFile(UID2, "perf.log")))[9]);

        // Once the list is created, a second run posts no NULL_LOG. It appends a second record of
        // equal length, which doubles the day file.
        waitFor(PerfDevList::createStatus);
        new PerfProducer().go(server, devices);
        assertEquals(List.of(PAGE3, PAGE4, PAGE3, PAGE4), posted.delivered().stream().map(SEvent::getID).toList());
        assertEquals(2 * log.length, new File(dayFile(UID1, "perf.log")).length());

        String other = "50060B0000AA0003";
        // A page for a uid that is not yet listed adds a list entry whose oldest file is today's.
        server.postEvent(new SEvent(EvMap.CAT, PAGE3, new PfPayload(raw, other)));
        // BAD1 is one byte short, BAD2 has byte 1 set to 5, and BAD3 is page 3 data posted as page
        // 4. None of them may leave a log file.
        server.postEvent(new SEvent(EvMap.CAT, PAGE3, new PfPayload(Arrays.copyOf(raw, raw.length - 1), "BAD1")));
        byte[] badRevision = raw.clone();
        badRevision[1] = 5;
        server.postEvent(new SEvent(EvMap.CAT, PAGE3, new PfPayload(badRevision, "BAD2")));
        server.postEvent(new SEvent(EvMap.CAT, PAGE4, new PfPayload(raw, "BAD3")));
        posted.delivered();
        PerfDevListElem added = (PerfDevListElem) PerfDevList.devListV.get(PerfDevList.findUID(other));
        assertEquals(dayFile(other, "perf.log"), added.oldestFile());
        for (String bad : List.of("BAD1", "BAD2", "BAD3"))
            assertEquals(List.of(), remaining(bad));
    }

    @Test
    void lunSetsOfDifferentLengthsLeaveTheNextControllerInPlace() throws Exception
    {
        byte[] raw = page(UID2, "page3.hex");
        // Controller 1's first LUN set (after the 27-byte header, the 90-byte controller set and
        // the LUN set count) gets one byte more than its second.
        int lun0 = 27 + 90 + 2, end = lun0 + 176;
        byte[] longer = TestSupport.concat(Arrays.copyOf(raw, end), new byte[1], Arrays.copyOfRange(raw, end, raw.length));
        longer[lun0]++;
        int pageLen = new PerfPgHeadDefs(1).perfPgLenOffset();
        // The page length field spans bytes pageLen to pageLen + 3 and grows by one to cover the
        // inserted byte. With lun0 = 119, the extra byte goes at 295.
        CBitOps.setInt(CBitOps.getInt(raw, pageLen, 7, pageLen + 3, 0) + 1, longer, pageLen, 7, pageLen + 3, 0);
        byte[] expected = new PerfMetSetup(new PfPayload(raw, UID2)).modifyRaw();
        byte[] record = new PerfMetSetup(new PfPayload(longer, UID2)).modifyRaw();
        // Past the first nine bytes, both pages must give the same record. So the longer LUN set
        // must not shift where the following data is read.
        assertArrayEquals(Arrays.copyOfRange(expected, 9, expected.length), Arrays.copyOfRange(record, 9, record.length));
    }

    @Test
    void diskLogsOfEveryArrayBecomeLogRecords() throws Exception
    {
        new DiskLogsProducer().go(server, devices);
        assertEquals(List.of(DISK_LOGS, DISK_LOGS), posted.delivered().stream().map(SEvent::getID).toList());
        DiskLogsStatistics stats = new DiskLogsStatistics();
        // The parsed UID1 record holds two disks. Disk 1's temperature, link failures and megabyte
        // counts are compared to the sample, and the header keeps the POLL_FREQ_DISK_LOG value of
        // 600.
        stats.extractLogDataAndHeader(Files.readAllBytes(Path.of(dayFile(UID1, "diskPortLogs.log"))));
        DiskLogsStatisticData disks = stats.getDiskLogsStatisticData();
        assertEquals(2, disks.getDiskCount());
        assertEquals("D102", disks.getDiskFruID(1));
        assertEquals(32, disks.getDiskLogsPage0xd(1).getTemperatureCelsius());
        assertEquals(4, disks.getDiskLogsPage0xd(1).getLinkFailureCountPortB());
        assertEquals(4, disks.getDiskLogsPage0x2(1).getTotalMBytesWritten());
        assertEquals(8, disks.getDiskLogsPage0x3(1).getTotalMBytesRead());
        assertEquals(600, stats.getDiskLogsLogHeader().getPollingInterval());

        // The array stops answering for its first disk only.
        ComponentMgr mgr = TestSupport.manager(server);
        // The loader gives each uid a new Array whose second open throws, so the counter is kept
        // per array object. The DOVector built on this manager loads its arrays through this
        // loader.
        mgr.register("DOLoaderServer", (DOLoaderIF) uid -> new Array(uid)
        {
            int opens;

            public void open() throws DeviceException
            {
                if (++opens == 2)
                    throw new DeviceException(3, 7, "no answer");
                super.open();
            }
        });
        DOVector failing = new DOVector(mgr);
        failing.build();
        TestSupport.delete(Path.of("logs"));
        new DiskLogsProducer().go(server, failing);
        posted.delivered();
        stats.extractLogDataAndHeader(Files.readAllBytes(Path.of(dayFile(UID1, "diskPortLogs.log"))));
        disks = stats.getDiskLogsStatisticData();
        assertEquals(2, disks.getDiskCount());
        // The failing read leaves disk 0 zeroed, while the disk count and disk 1's data are still
        // filled in.
        assertEquals(0, disks.getDiskLogsPage0xd(0).getTemperatureCelsius());
        assertEquals("D102", disks.getDiskFruID(1));
        assertEquals(32, disks.getDiskLogsPage0xd(1).getTemperatureCelsius());
    }

    /**
     * Writes a record into day files 1 to days days old, posts a page at start-up and waits for
     * the deletion it starts; returns yesterday's file.
     */
    String startUpDeletion(int days) throws Exception
    {
        byte[] raw = page(UID1, "page3.hex");
        byte[] record = new PerfMetSetup(new PfPayload(raw, UID1)).modifyRaw();
        PerfLogMgr plm = new PerfLogMgr("perf.log");
        long now = System.currentTimeMillis(), day = 86400000L;
        // Day files are written from days old down to yesterday, each holding one record. The
        // posted page then adds today's file.
        for (int age = days; age >= 1; age--)
            Files.write(Path.of(plm.buildFullPathname(UID1, now - age * day, true)), record);
        PerfDevList.refreshDevList();
        PerfDevList.setCreateStatus(true);

        server.postEvent(new SEvent(EvMap.CAT, PAGE3, new PfPayload(raw, UID1)));
        posted.delivered();
        // The page is posted while startupStatus is true, which starts the deletion, and dpStatus
        // turns false once the deletion ends.
        waitFor(() -> !PerfDevList.dpStatus());
        return plm.buildFullPathname(UID1, now - day, false);
    }

    @Test
    void startUpDeletionKeepsTheNewestLogsOfEachDevice() throws Exception
    {
        String yesterday = startUpDeletion(5);
        // With PERFORMANCE_KEEP_MIN_LOGS=2, only yesterday's and today's files of the six remain,
        // and yesterday's becomes the oldest file recorded.
        assertEquals(List.of(yesterday, dayFile(UID1, "perf.log")), remaining(UID1));
        PerfDevListElem elem = (PerfDevListElem) PerfDevList.devListV.get(PerfDevList.findUID(UID1));
        assertEquals(new File(yesterday).getCanonicalPath(), elem.oldestFile());
        assertFalse(PerfDevList.deleteNow(System.currentTimeMillis()));
        assertFalse(PerfDevList.startupStatus());
    }

    @Test
    void startUpDeletionKeepsLogsWithinTheMaximumSpace() throws Exception
    {
        String[] settings = Arrays.copyOf(SETTINGS, SETTINGS.length + 1);
        settings[SETTINGS.length] = "PERFORMANCE_DB_MAX_SIZE=100";
        TestSupport.settings(settings);
        startUpDeletion(3);
        // A PERFORMANCE_DB_MAX_SIZE of 100 lets all three old files and today's file stay.
        assertEquals(4, remaining(UID1).size());
    }

    @Test
    void startUpDeletionEndsWhenTheOldestLogCannotBeDeleted() throws Exception
    {
        // A folder in the oldest log's place that cannot be deleted while it holds a file
        String oldest = new PerfLogMgr("perf.log").buildFullPathname(UID1, System.currentTimeMillis() - 6 * 86400000L, true);
        Files.createDirectories(Path.of(oldest, "held"));
        startUpDeletion(5);
        // Deletion stops at the folder. The folder, the five written files and today's file make
        // seven entries, so the list also counts the folder at the oldest file's path.
        assertEquals(7, remaining(UID1).size());
        assertFalse(PerfDevList.deleteNow(System.currentTimeMillis()));
    }

    static List<String> remaining(String uid)
    {
        return Arrays.asList(new PerfLogMgr(".log").logPathList(uid));
    }
}
