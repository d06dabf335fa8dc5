/*
 * Checks PortStatistics, which wraps a raw page 4 in a 17-byte log header and parses such records
 * back. It is tested through its self-test output and with hand-built pages. Pages with the wrong
 * code, revision 0 or fewer bytes than they declare yield an empty record, and a cut record yields
 * no page.
 */
package com.hp.PanDevice.EventLog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class PortStatisticsTest
{
    /** A page 4 of two ports: the 18-byte page header, the port count and 2 x 6 bytes. */
    static byte[] page4(int code, int revision)
    {
        byte[] page = new byte[31];
        page[0] = (byte) code;
        page[1] = (byte) revision;
        // Bytes 14 to 17 hold 13, the length after the header: one count byte plus 2 x 6 port
        // bytes, which is 31 - 18.
        CBitOps.setLong(13, page, 14, 17);
        page[18] = 2;
        return page;
    }

    private static Map<String, String> fields(String section)
    {
        Map<String, String> fields = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)\\s*: (\\S+)").matcher(section);
        while (m.find())
            fields.put(m.group(1), m.group(2));
        return fields;
    }

    @Test
    void selfTestExtractsWhatItCombined()
    {
        String out = TestSupport.stdout(() -> PortStatistics.main(new String[0]));
        String[] parts = out.split("Extracted Log Header");
        // The combined header's fields are read from the text before "Extracted Log Header". They
        // must match, one for one, the fields printed after it.
        Map<String, String> combined = fields(parts[0].substring(parts[0].indexOf("Combined Log Header")));
        assertEquals(9, combined.size());
        assertEquals(combined, fields(parts[1]));
        assertEquals(combined.get("PortCount"), combined.get("NumberOfPorts"));
    }

    @Test
    void recordRoundTripAndRefusals()
    {
        PortStatistics ps = new PortStatistics();
        byte[] record = ps.addLogDataToHeader(new PfPayload(page4(4, 3), "UID"));
        // 17 header bytes plus the 31-byte page give the 48 reported as the overall record length.
        assertEquals(17 + 31, record.length);
        PortStatistics back = new PortStatistics();
        back.extractLogDataAndHeader(record);
        assertEquals(2, back.getPortStatisticsLogHeader().getSoftwareRevision());
        assertEquals(2, back.getPortStatisticsLogHeader().getNumberOfPorts());
        assertEquals(48, back.getPortStatisticsLogHeader().getOverallRecordLength());
        assertEquals(2, back.getPortStatisticsPage().getPortCount());

        assertEquals(0, new PortStatistics().addLogDataToHeader(new PfPayload(page4(3, 1), "UID")).length);
        assertEquals(0, new PortStatistics().addLogDataToHeader(new PfPayload(page4(4, 0), "UID")).length);
        byte[] cut = java.util.Arrays.copyOf(page4(4, 1), 25);
        // 25 bytes leave 7 after the header, which is fewer than the 13 declared.
        assertEquals(0, new PortStatistics().addLogDataToHeader(new PfPayload(cut, "UID")).length);

        PortStatistics bad = new PortStatistics();
        bad.extractLogDataAndHeader(java.util.Arrays.copyOf(record, 30));
        assertNull(bad.getPortStatisticsPage());
    }
}
