package com.hp.PanDevice.EventLog;

/**
 * Reads and writes big-endian bit fields in byte arrays. A field runs from bit startBit of
 * startByte down to bit endBit of endByte, both ends inclusive (bit 7 is the most significant bit
 * of a byte), and its value is unsigned in the field's width: a 2-byte field holding FF FE reads
 * as 65534, and a 4-byte field with its top bit set reads as a negative int.
 */
public class CBitOps
{
    public static int getInt(byte[] b, int startByte, int startBit, int endByte, int endBit)
    {
        return (int) getBits(b, startByte, startBit, endByte, endBit);
    }

    public static long getLong(byte[] b, int startByte, int endByte)
    {
        return getBits(b, startByte, 7, endByte, 0);
    }

    /**
     * Writes the low bits of v that fit the field; bits of the bytes outside the field are kept.
     */
    public static void setInt(int v, byte[] b, int startByte, int startBit, int endByte, int endBit)
    {
        setBits(v, b, startByte, startBit, endByte, endBit);
    }

    public static void setLong(long v, byte[] b, int startByte, int endByte)
    {
        setBits(v, b, startByte, 7, endByte, 0);
    }

    private static int width(int startByte, int startBit, int endByte, int endBit)
    {
        return (endByte - startByte) * 8 + startBit - endBit + 1;
    }

    private static long getBits(byte[] b, int startByte, int startBit, int endByte, int endBit)
    {
        long v = 0;
        for (int i = width(startByte, startBit, endByte, endBit) - 1; i >= 0; i--)
        {
            int pos = endBit + i;
            v = (v << 1) | ((b[endByte - pos / 8] >> (pos % 8)) & 1);
        }
        return v;
    }

    private static void setBits(long v, byte[] b, int startByte, int startBit, int endByte, int endBit)
    {
        int n = width(startByte, startBit, endByte, endBit);
        for (int i = 0; i < n; i++)
        {
            int pos = endBit + i;
            int idx = endByte - pos / 8;
            if (((v >> i) & 1) != 0)
                b[idx] |= (byte) (1 << (pos % 8));
            else
                b[idx] &= (byte) ~(1 << (pos % 8));
        }
    }
}
