/*
 * Checks the performance log readers against a file written through PerfConsumer, holding three
 * page 3 records for UID1 and one for UID2. PerfLogMgr is asked for the date range, the file list,
 * the components and the revisions. PerfLogAccess is asked for single records.
 */
package com.hp.PanDevice.EventLog;

import static com.hp.PanDevice.EventLog.TestSupport.UID1;
import static com.hp.PanDevice.EventLog.TestSupport.UID2;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.PanDevice.PerfDB.PerfDevList;
import com.hp.jcore.eventserver.EventServer;
import com.hp.jcore.eventserver.SEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class PerfLogReadersTest
{
    @Test
    void readersFindDatesComponentsRevisionsAndRecords() throws Exception
    {
        TestSupport.install("BASE_LOG_DIR=logs/", "PERFORMANCE_LOG_DIR=performance/");
        TestSupport.delete(Path.of("logs"));
        PerfDevList.setCreateStatus(false);
        EventServer server = new EventServer();
        server.addListener(EvMap.CAT, new PerfConsumer(EvMap.PL1));
        TestSupport.Collector done = new TestSupport.Collector(server, 0);
        long[] polls = new long[3];
        for (int i = 0; i < 3; i++)
        {
            PfPayload payload = new PfPayload(PerfConsumerTest.page(UID1, "page3.hex"), UID1);
            polls[i] = payload.systemPollTime();
            server.postEvent(new SEvent(EvMap.CAT, EvMap.PL1, payload));
            // The pause keeps the three poll times apart, so each record carries its own time.
            Thread.sleep(5);
        }
        server.postEvent(new SEvent(EvMap.CAT, EvMap.PL1, new PfPayload(PerfConsumerTest.page(UID2, "page3.hex"), UID2)));
        done.delivered();

        PerfLogMgr plm = new PerfLogMgr();
        Date[] range = plm.fileDateRange(UID1);
        // The range runs from the second record's poll time to the third record's.
        assertEquals(List.of(new Date(polls[1]), new Date(polls[2])), Arrays.asList(range));
        String file = PerfConsumerTest.dayFile(UID1, "perf.log");
        assertEquals(List.of(file), Arrays.asList(plm.dateRangeFileList(UID1, range)));
        Vector[] components = plm.currentComponents(UID1, range);
        assertEquals(List.of(List.of("1", "2"), List.of("0", "1"), List.of("1", "2", "3", "4")), Arrays.asList(components));
        assertEquals(4, plm.perfRev(UID1, range[1], "fw"));
        assertEquals(4, plm.perfRev(UID1, range[1], "sw"));
        assertEquals(2, plm.perfRev(UID2, range[1], "fw"));
        assertEquals(1, plm.perfRev(UID2, range[1], "sw"));

        byte[] log = Files.readAllBytes(Path.of(file));
        // The three UID1 records are the same length, so a third of the file is one record.
        // readRecord takes a byte offset: offset length returns the second record.
        int length = log.length / 3;
        PerfLogAccess access = new PerfLogAccess(file);
        access.logOpen("r");
        assertArrayEquals(Arrays.copyOfRange(log, 2 * length, log.length), access.lastRecord());
        assertArrayEquals(Arrays.copyOfRange(log, length, 2 * length), access.readRecord(length));
        // Bytes 1 to 8 of the first record hold that record's poll time.
        assertEquals(polls[0], CBitOps.getLong(access.readRecord(0), 1, 8));
        access.logClose();
    }
}
