/*
 * Stand-in for the disk (mech) metric reader of the performance database library, which is not
 * available here. A disk metric set is a 4-byte length that does not count itself, a 2-byte raid
 * group count, then per raid group a 6-byte header (2-byte metric length at +2, 2-byte mech count
 * at +4) followed by one metric of that length per mech; a mech metric starts with its 2-byte disk
 * id.
 */
package com.hp.PanDevice.PerfDB;

import java.util.Vector;

public class PerfMechMetric
{
    public PerfMechMetric(PerfVersionDefs defs)
    {
    }

    /**
     * Adds to ids, as decimal strings, the disk ids of the disk metric set at diskSetOffset that
     * ids does not hold yet, and returns ids.
     */
    public Vector diskID(byte[] record, int diskSetOffset, Vector ids)
    {
        int rgs = unsigned16(record, diskSetOffset + 4);
        int rg = diskSetOffset + 6;
        for (int i = 0; i < rgs; i++)
        {
            int metricLen = unsigned16(record, rg + 2);
            int mechs = unsigned16(record, rg + 4);
            for (int m = 0; m < mechs; m++)
            {
                String id = Integer.toString(unsigned16(record, rg + 6 + m * metricLen));
                if (!ids.contains(id))
                    ids.addElement(id);
            }
            rg += 6 + mechs * metricLen;
        }
        return ids;
    }

    private static int unsigned16(byte[] b, int at)
    {
        return ((b[at] & 0xFF) << 8) | (b[at + 1] & 0xFF);
    }
}
