package com.hp.PanDevice.EventLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Helpers shared by the tests.
 */
public class TestSupport
{
    /**
     * One disk as DiskLogsProducer collects it: the FRU id in 8 bytes, then pages 0xd (temperature
     * and port A link failures), 0x2 (bytes written) and 0x3 (uncorrected read errors).
     */
    public static byte[] diskRecord(String fruId, int temperature, int linkFailuresA, long bytesWritten, long readErrors)
    {
        byte[] r = new byte[264];
        System.arraycopy(fruId.getBytes(), 0, r, 0, fruId.length());
        int p = 8;
        r[p] = 0x0d;
        r[p + 3] = 14;
        r[p + 7] = 2;
        CBitOps.setInt(temperature, r, p + 8, 7, p + 9, 0);
        CBitOps.setInt(0x8100, r, p + 10, 7, p + 11, 0);
        r[p + 13] = 4;
        CBitOps.setInt(linkFailuresA, r, p + 14, 7, p + 17, 0);
        p += 128;
        r[p] = 0x02;
        CBitOps.setLong(bytesWritten, r, p + 40, p + 47);
        p += 64;
        r[p] = 0x03;
        CBitOps.setLong(readErrors, r, p + 60, p + 63);
        return r;
    }

    public static byte[] concat(byte[]... parts)
    {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts)
            out.write(part, 0, part.length);
        return out.toByteArray();
    }

    /** What run prints to standard output. */
    public static String stdout(Runnable run)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try
        {
            run.run();
        }
        finally
        {
            System.setOut(out);
        }
        return buf.toString();
    }
}
