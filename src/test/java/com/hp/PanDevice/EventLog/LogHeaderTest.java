/*
 * Runs the self-test main methods of two log header classes and checks their printed output.
 */
package com.hp.PanDevice.EventLog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class LogHeaderTest
{
    private static void assertEveryFieldAsExpected(String out)
    {
        // Each match is one field line of the form "name: actual Expected: expected". The field
        // name serves as the failure message, and exactly 12 such lines must appear.
        Matcher m = Pattern.compile("(\\w+): (\\S+) Expected: (\\S+)").matcher(out);
        int fields = 0;
        while (m.find())
        {
            assertEquals(m.group(3), m.group(2), m.group(1));
            fields++;
        }
        assertEquals(12, fields);
    }

    @Test
    void portStatisticsHeaderSelfTest()
    {
        assertEveryFieldAsExpected(TestSupport.stdout(() -> PortStatisticsLogHeader.main(new String[0])));
    }

    @Test
    void diskLogsHeaderSelfTest()
    {
        assertEveryFieldAsExpected(TestSupport.stdout(() -> DiskLogsLogHeader.main(new String[0])));
    }
}
