/*
 * Tests CBitOps on fields from one to eight bytes wide, reading from a fixed buffer, and checks
 * that writes leave the bytes outside their field unchanged and read back what was put in.
 */
package com.hp.PanDevice.EventLog;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CBitOpsTest
{
    @Test
    void fieldsOfOneToEightBytesAreBigEndianAndUnsigned()
    {
        byte[] b = {(byte) 0xFF, (byte) 0xFE, 0x01, 0x02, (byte) 0x80, 0, 0, 0x01, 0x33};
        assertEquals(0xFF, CBitOps.getInt(b, 0, 7, 0, 0));
        assertEquals(0xFFFE, CBitOps.getInt(b, 0, 7, 1, 0));
        assertEquals(0xFFFE01, CBitOps.getInt(b, 0, 7, 2, 0));
        // Bytes 4 to 7 are 80 00 00 01. Cast to int, the set top bit makes the value negative,
        // which is the same int as the literal 0x80000001.
        assertEquals(0x80000001, CBitOps.getInt(b, 4, 7, 7, 0));
        assertEquals(0xFFFE0102L, CBitOps.getLong(b, 0, 3));
        assertEquals(0xFFFE010280L, CBitOps.getLong(b, 0, 4));
        assertEquals(0x0102800000L, CBitOps.getLong(b, 2, 6));
        assertEquals(0x028000000133L, CBitOps.getLong(b, 3, 8));
        // Eight bytes starting at FE fill the whole long, so its sign bit is set; the expected
        // literal is negative too.
        assertEquals(0xFE01028000000133L, CBitOps.getLong(b, 1, 8));
        assertEquals(0xFFFE010280000001L, CBitOps.getLong(b, 0, 7));
    }

    @Test
    void setWritesOnlyItsFieldAndReadsBack()
    {
        byte[] b = new byte[10];
        java.util.Arrays.fill(b, (byte) 0x5A);
        CBitOps.setInt(0x1234, b, 1, 7, 2, 0);
        // 0x1FF is wider than the one-byte field, so only its low eight bits, FF, reach byte 3.
        CBitOps.setInt(0x1FF, b, 3, 7, 3, 0);
        // Bytes 4 to 8 make five bytes, so only the low 40 bits, 55 44 33 22 11, are stored; 88 77
        // 66 are dropped.
        CBitOps.setLong(0x8877665544332211L, b, 4, 8);
        assertArrayEquals(new byte[] {0x5A, 0x12, 0x34, (byte) 0xFF, 0x55, 0x44, 0x33, 0x22, 0x11, 0x5A}, b);
        for (int width = 1; width <= 8; width++)
        {
            // Keeps the top width bytes of the constant; for example, width 2 gives 0xF1E2, which
            // fills bytes 1 and 2.
            long v = 0xF1E2D3C4B5A69788L >>> (64 - 8 * width);
            CBitOps.setLong(v, b, 1, width);
            assertEquals(v, CBitOps.getLong(b, 1, width));
        }
        // -2 in a four-byte field is stored as FF FF FF FE and is read back as the same int.
        CBitOps.setInt(-2, b, 0, 7, 3, 0);
        assertEquals(-2, CBitOps.getInt(b, 0, 7, 3, 0));
    }
}
