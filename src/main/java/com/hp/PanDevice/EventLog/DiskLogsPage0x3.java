package com.hp.PanDevice.EventLog;

/**
 * This class has the statistical data of one iteration of the Disk Log - Page 0x3.
 */
public class DiskLogsPage0x3 
{
    private int PageCode;
    private int Length;
    private long CorrectedReadErrorsWithoutDelay; 
    private long CorrectedReadErrorsWithDelay;
    private long CorrectedReadErrorsWithRetry;
    private long TotalCorrectedReadErrors;
    private long TotalTimesReadECCUsed;
    private long TotalBytesRead;
    private long TotalUncorrectedReadErrors;   
    /**
     * 1024*1000 is 1,024,000, so getTotalMBytesRead turns 5,120,000 bytes into 5 and drops any
     * remainder.
     */
    private long MBYTE = 1024*1000;    
    
    /**
     * Same fixed-offset layout as page 0x2, but with one extra counter at offset 8, so every later
     * field sits 8 bytes further on. The last field ends at offset 63, exactly filling the 64-byte
     * slot DiskLogsProducer reserves.
     */
    private void copy(byte[] buff, int startByte)
    {
        PageCode = CBitOps.getInt(buff, (startByte), 7, startByte, 0);
        // Length is read from offset 3 only, unlike page 0xd.
        Length = CBitOps.getInt(buff, (startByte+3), 7, (startByte+3), 0);
        
        CorrectedReadErrorsWithoutDelay = CBitOps.getLong(buff, (startByte+8), (startByte+11)); 
        CorrectedReadErrorsWithDelay = CBitOps.getLong(buff, (startByte+16), (startByte+19));
        CorrectedReadErrorsWithRetry = CBitOps.getLong(buff, (startByte+24), (startByte+27));       
        TotalCorrectedReadErrors = CBitOps.getLong(buff, (startByte+32), (startByte+35));       
        TotalTimesReadECCUsed = CBitOps.getLong(buff, (startByte+40), (startByte+43));
        // This total is 8 bytes wide, so the following counter starts at offset 60.
        TotalBytesRead = CBitOps.getLong(buff, (startByte+48), (startByte+55));   // We will log this as MBytes instead of bytes.
        TotalUncorrectedReadErrors = CBitOps.getLong(buff, (startByte+60), (startByte+63));        
        
    }
    
    /**
     * Overwrites every field, reading startByte through startByte+63.
     */
    public void fillStatistics(byte[] buff, int startByte)
    {
        copy(buff, startByte);
    }
    
    /**
     * Page Code of the Disk log - Page 0x3 (read error log)
     * 
     * @return integer - code of the Page 0x3 data of the Disk log
     */
    public int getPageCode() {
        return PageCode;
    }

    /**
     * Length of the Disk log - Page 0x3
     * 
     * @return integer - length of the Page 0x3 Data of the Disk log
     */
    public int getLength() {
        return Length;
    }

    /**
     * Total number of errors corrected without delays.
     * 
     * @return long - Total number of corrected errors without delays
     */
    public long getCorrectedReadErrorsWithoutDelay() {
        return CorrectedReadErrorsWithoutDelay;
    }

    /**
     * Total number of errors corrected with possible delays.
     * 
     * @return long - Total number of corrected errors with possible delays
     */
    public long getCorrectedReadErrorsWithDelay() {
        return CorrectedReadErrorsWithDelay;
    }

    /**
     * Total number of errors corrected with possible delays & retries.
     * 
     * @return long - Total number of corrected errors with possible delays & retries
     */
    public long getCorrectedReadErrorsWithRetry() {
        return CorrectedReadErrorsWithRetry;
    }

    /**
     * Total number of errors corrected.
     * 
     * @return long - Total number of corrected errors.
     */
    public long getTotalCorrectedReadErrors() {
        return TotalCorrectedReadErrors;
    }

    /**
     * Total number of times correction algorithm processed.
     * 
     * @return long - Total number of times correction algorithm processed.
     */
    public long getTotalTimesReadECCUsed() {
        return TotalTimesReadECCUsed;
    }

    /**
     * Total number of bytes processed(Translated to MBytes).
     * 
     * @return long - Total number of MBytes processed(Translated from bytes processed).
     */
    public long getTotalMBytesRead() {
        return TotalBytesRead/MBYTE;
    }

    /**
     * Total number of unrecoverable errors.
     * 
     * @return long - Total number of unrecoverable error.
     */
    public long getTotalUncorrectedReadErrors() {
        return TotalUncorrectedReadErrors;
    }
}
