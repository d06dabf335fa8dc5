package com.hp.PanDevice.EventLog;

/**
 * This class has the statistical data of one iteration of the Disk Log - Page 0x2.
 */
public class DiskLogsPage0x2 
{
    private int PageCode;
    private int Length;
    private long CorrectedWriteErrorsWithDelay; 
    private long CorrectedWriteErrorsWithRetry;
    private long TotalCorrectedWriteErrors;
    private long TotalTimesWriteECCUsed;
    private long TotalBytesWritten;
    private long TotalUncorrectedWriteErrors;
    /**
     * 1024*1000 is 1,024,000, so getTotalMBytesWritten turns 3,072,000 bytes into 3 and drops any
     * remainder.
     */
    private long MBYTE = 1024*1000; 
    
    /**
     * Offsets are fixed from the page start, so the page must list its parameters in this order
     * with these value sizes. The last field ends at offset 55, inside the 64-byte slot
     * DiskLogsProducer reserves for this page.
     */
    private void copy(byte[] buff, int startByte)
    {
        PageCode = CBitOps.getInt(buff, (startByte), 7, startByte, 0);
        // Length is read from offset 3 alone, whereas page 0xd reads offsets 2 to 3.
        Length = CBitOps.getInt(buff, (startByte+3), 7, (startByte+3), 0);
        
        // Four-byte counters sit at offsets 8, 16, 24 and 32, eight bytes apart.
        CorrectedWriteErrorsWithDelay = CBitOps.getLong(buff, (startByte+8), (startByte+11)); 
        CorrectedWriteErrorsWithRetry = CBitOps.getLong(buff, (startByte+16), (startByte+19));
        TotalCorrectedWriteErrors = CBitOps.getLong(buff, (startByte+24), (startByte+27));       
        TotalTimesWriteECCUsed = CBitOps.getLong(buff, (startByte+32), (startByte+35));       
        // This total is 8 bytes wide, which pushes the last counter out to offset 52.
        TotalBytesWritten = CBitOps.getLong(buff, (startByte+40), (startByte+47));   // bytes are translated to MBytes in getTotalMBytesWritten().        
        TotalUncorrectedWriteErrors = CBitOps.getLong(buff, (startByte+52), (startByte+55));        
        
    }
    
    /**
     * Overwrites every field from the page at startByte, reading up to startByte+55.
     */
    public void fillStatistics(byte[] buff, int startByte)
    {
        copy(buff, startByte);
    }

    /**
     * Page Code of the Disk log - Page 0x2 (write error log)
     * 
     * @return integer - code of the Page 0x02 of the Disk log
     */  
    public int getPageCode() {
        return PageCode;
    }

    /**
     * Length of the Disk log - Page 0x2
     * 
     * @return integer - length of the Page 0x02 Data of the Disk log
     */
    public int getLength() {
        return Length;
    }

    /**
     * Total number of errors corrected with possible delays.
     * 
     * @return long - Total number of corrected errors with possible delays
     */
    public long getCorrectedWriteErrorsWithDelay() {
        return CorrectedWriteErrorsWithDelay;
    }

    /**
     * Total number of errors corrected with possible delays & retries.
     * 
     * @return long - Total number of corrected errors with possible delays & retries
     */
    public long getCorrectedWriteErrorsWithRetry() {
        return CorrectedWriteErrorsWithRetry;
    }

    /**
     * Total number of errors corrected.
     * 
     * @return long - Total number of corrected errors.
     */
    public long getTotalCorrectedWriteErrors() {
        return TotalCorrectedWriteErrors;
    }

    /**
     * Total number of times correction algorithm processed.
     * 
     * @return long - Total number of times correction algorithm processed.
     */
    public long getTotalTimesWriteECCUsed() {
        return TotalTimesWriteECCUsed;
    }

    /**
     * Total number of bytes processed(Translated to MBytes).
     * 
     * @return long - Total number of MBytes processed(Translated from bytes processed).
     */    
    public long getTotalMBytesWritten() {
        return TotalBytesWritten/MBYTE;
    }

    /**
     * Total number of unrecoverable errors.
     * 
     * @return long - Total number of unrecoverable error.
     */
    public long getTotalUncorrectedWriteErrors() {
        return TotalUncorrectedWriteErrors;
    }
}
