/*
 * Stand-in for the layout definitions of the performance database library, which is not
 * available here. For log formats 1, 2 and 4 it gives the offsets of the performance log header
 *   0 header length, 1-8 poll time, 9 format, 10-11 poll interval, 12-15 record length,
 *   16 controllers, 17-18 LUNs, 19-20 raid groups, 21-22 mechs (23 bytes)
 * and of the raw performance page's controller count and first controller set, which follow the
 * read cache size field (PerfPgHeadDefs): bytes 26 and 27 in formats 1 and 2, 38 and 39 in 4.
 */
package com.hp.PanDevice.PerfDB;

public class PerfVersionDefs
{
    private final int format;

    public PerfVersionDefs(int format)
    {
        this.format = format;
    }

    public boolean validLogHeaderDefs()
    {
        return format == 1 || format == 2 || format == 4;
    }

    public int plHeaderLen() { return 23; }
    public int plNumCntrlOffset() { return 16; }
    public int plNumLunsOffset() { return 17; }
    public int plNumRgsOffset() { return 19; }
    public int plNumMechsOffset() { return 21; }

    public int scNumControllerOffset()
    {
        return format == 4 ? 38 : 26;
    }

    public int scCntlMetSetOffset()
    {
        return scNumControllerOffset() + 1;
    }
}
