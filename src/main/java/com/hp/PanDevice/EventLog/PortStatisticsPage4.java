package com.hp.PanDevice.EventLog;

/**
 * The port statistics page (page code 0x04) as the array returns it:
 *
 *  # Name          Start  End
 *  01 PageCode        0     0
 *  02 Revision        1     1
 *  03 PageLength     14    17   bytes that follow this field
 *  04 PortCount      18    18
 *
 * followed by the statistics of the ports.
 */
public class PortStatisticsPage4
{
    private int PageCode;
    private int Revision;
    private long PageLength;
    private int PortCount;

    /**
     * Reads the page starting at offset. Throws IndexOutOfBoundsException when buf ends before the
     * page does.
     */
    public void fillPortStatistics(byte[] buf, int offset)
    {
        PageCode = CBitOps.getInt(buf, offset, 7, offset, 0);
        Revision = CBitOps.getInt(buf, offset + 1, 7, offset + 1, 0);
        PageLength = CBitOps.getLong(buf, offset + 14, offset + 17);
        if (offset + 18 + PageLength > buf.length)
            throw new IndexOutOfBoundsException("port statistics page of " + (18 + PageLength)
                                                + " bytes in " + (buf.length - offset));
        PortCount = CBitOps.getInt(buf, offset + 18, 7, offset + 18, 0);
    }

    public int getPageCode()
    {
        return PageCode;
    }

    public int getRevision()
    {
        return Revision;
    }

    public int getPortCount()
    {
        return PortCount;
    }
}
