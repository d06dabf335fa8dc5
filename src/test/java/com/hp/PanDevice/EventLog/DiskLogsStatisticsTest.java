/*
 * Round-trips disk log statistics. addLogDataToHeader puts a header in front of the raw per-disk
 * records, and extractLogDataAndHeader parses them back into per-disk pages that are read by
 * index. A partial record at the end of the data is not counted as a disk.
 */
package com.hp.PanDevice.EventLog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DiskLogsStatisticsTest
{
    /**
     * The values read back below show which argument ends up in which page field; the second disk
     * has zero counters.
     */
    static final byte[] TWO_DISKS = TestSupport.concat(TestSupport.diskRecord("FRU00001", 35, 3, 5120000L, 7),
                                                       TestSupport.diskRecord("FRU2", 41, 0, 0, 0));

    @Test
    void recordReadsBackTheDisksPutIn()
    {
        byte[] record = new DiskLogsStatistics().addLogDataToHeader(new PfPayload(TWO_DISKS, "UID"));
        // The record is a 17-byte header followed by 528 bytes of data, 264 per disk; the overall
        // length in the header counts both parts, giving 545.
        assertEquals(17 + 528, record.length);

        DiskLogsStatistics back = new DiskLogsStatistics();
        back.extractLogDataAndHeader(record);
        assertEquals(2, back.getDiskLogsLogHeader().getNumberOfDisks());
        assertEquals(545, back.getDiskLogsLogHeader().getOverallRecordLength());
        DiskLogsStatisticData data = back.getDiskLogsStatisticData();
        assertEquals(2, data.getDiskCount());
        assertEquals("FRU00001", data.getDiskFruID(0));
        assertEquals("FRU2", data.getDiskFruID(1));
        assertEquals(35, data.getDiskLogsPage0xd(0).getTemperatureCelsius());
        assertEquals(3, data.getDiskLogsPage0xd(0).getLinkFailureCountPortA());
        assertEquals(41, data.getDiskLogsPage0xd(1).getTemperatureCelsius());
        assertEquals(5, data.getDiskLogsPage0x2(0).getTotalMBytesWritten());
        assertEquals(7, data.getDiskLogsPage0x3(0).getTotalUncorrectedReadErrors());
        assertEquals(0x0d, data.getDiskLogsPage0xd(1).getPageCode());
    }

    @Test
    void partialRecordAtTheEndIsDropped()
    {
        // Pads the data with zeros to 600 bytes. That is 72 bytes past the two records, less than
        // the 264 a third disk needs, so the tail is dropped.
        byte[] raw = java.util.Arrays.copyOf(TWO_DISKS, 600);
        byte[] record = new DiskLogsStatistics().addLogDataToHeader(new PfPayload(raw, "UID"));
        // The header still carries all 600 raw bytes, although only two disks are parsed.
        assertEquals(17 + 600, record.length);
        DiskLogsStatistics back = new DiskLogsStatistics();
        back.extractLogDataAndHeader(record);
        assertEquals(2, back.getDiskLogsStatisticData().getDiskCount());
        assertEquals("FRU2", back.getDiskLogsStatisticData().getDiskFruID(1));
    }
}
