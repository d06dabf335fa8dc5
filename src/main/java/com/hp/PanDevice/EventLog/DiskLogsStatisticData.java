package com.hp.PanDevice.EventLog;

import com.hp.PanUtils.GTrace;

/**
 * This class has the statistical data of one iteration of the Disk Log.
 * 
 * Individual Log Statistics - Represented by 
 *                              |<---FRU_ID-->|<---Page 0xd-->|<---Page 0x2-->|<---Page 0x3-->|
 *                              <------------------Disk Data1--------------------------------->
 * 
 *                            |<---FRU_ID-->|<---Page 0xd-->|<---Page 0x2-->|<---Page 0x3-->|
 *                            <------------------Disk Data2--------------------------------->
 *                              .
 *                              .
 *                            |<---FRU_ID-->|<---Page 0xd-->|<---Page 0x2-->|<---Page 0x3-->|
 *                            <------------------Disk DataN--------------------------------->
 */

public class DiskLogsStatisticData 
{
    private int numDisks = 0;
    private int buffIndex = 0;
	private int recordLength = 0;
	private int fruIdLength = 0;
	private int page0xdLength = 0;
	private int page0x2Length = 0;
	private int page0x3Length = 0;
	
    private String[] fruIDs;
    private DiskLogsPage0xd[] page0xd;
    private DiskLogsPage0x2[] page0x2;
    private DiskLogsPage0x3[] page0x3;
    
    /**
     * buff is read as whole 264-byte records. numDisks is buff.length/264 with the remainder
     * dropped, so 600 bytes gives 2 disks. Part lengths come from DiskLogsProducer so both sides
     * stay in step.
     */
    private void copy(byte[] buff, int startByte)
    {
    	recordLength = DiskLogsProducer.getRecordLength();
    	numDisks = buff.length/recordLength;
    	fruIdLength = DiskLogsProducer.getRecordLength(0xff);
    	page0xdLength = DiskLogsProducer.getRecordLength(0xd);
    	page0x2Length = DiskLogsProducer.getRecordLength(0x2);
    	page0x3Length = DiskLogsProducer.getRecordLength(0x3);
    	
    	buffIndex = startByte;
        fruIDs = new String[numDisks];
        page0xd = new DiskLogsPage0xd[numDisks];
        page0x2 = new DiskLogsPage0x2[numDisks];
        page0x3 = new DiskLogsPage0x3[numDisks];
                
        // Walks each whole record in the order the producer writes it: FRU ID, 0xd, 0x2, 0x3.
        // buffIndex advances by each part's length; a partial record at the end is dropped.
        for(int i=0;i<numDisks;i++) {
            try{
                // Decoded with the platform default charset. The zero padding stays in the string
                // until getDiskFruID trims it.
                fruIDs[i] = (new String(buff,buffIndex,fruIdLength)); 
                buffIndex += fruIdLength;
            } catch (Exception e) {
                GTrace.trace( this,8,
                              "DiskLogsStatisticData:copy:Error:"+e.getMessage()+"\nbuffIndex:"+buffIndex+"\ni:"+i);
            }
            page0xd[i] = new DiskLogsPage0xd();
            page0xd[i].fillStatistics(buff,buffIndex);
            buffIndex += page0xdLength;
            page0x2[i] = new DiskLogsPage0x2();
            page0x2[i].fillStatistics(buff,buffIndex);
            buffIndex += page0x2Length;
            page0x3[i] = new DiskLogsPage0x3();
            page0x3[i].fillStatistics(buff,buffIndex);
            buffIndex += page0x3Length;
        }
    }
    
    /**
     * Replaces all results from any earlier call.
     */
    public void fillStatistics(byte[] buff, int startByte)
    {
        copy(buff, startByte);
    }
    
    /**
     * Returns the number of disks from which data was collected. 
     * 
     * @return integer - Number of disks from which data was collected.
     */
    public int getDiskCount() {
        return numDisks;
    }

    /**
     * Returns the FRU ID of the disk. 
     * 
     * @return String - The FRU ID of the disk, null if there are no disks. 
     */
    public String getDiskFruID(int index) {
        // index must be below getDiskCount(); this check covers only the no-disk case.
        if( numDisks == 0 ) {
            return null;
        }
        // trim drops leading and trailing characters up to U+0020, which includes the NUL padding
        // written by the producer.
        return ( fruIDs[index].trim() );
    }

    /**
     * Returns the DiskLogs Page 0xd collected from Disk. 
     * 
     * @return DiskLogsPage0xd - The DiskLogs Page 0xd collected from Disk, null if there are no disks.
     */
    public DiskLogsPage0xd getDiskLogsPage0xd( int index ) {
        // index must be below getDiskCount().
        if( numDisks == 0 ) {
            return null;
        }
        return( page0xd[index] );
    }

    /**
     * Returns the DiskLogs Page 0x2 collected from Disk. 
     * 
     * @return DiskLogsPage0x2 - The DiskLogs Page 0x2 collected from Disk, null if there are no disks.
     */
    public DiskLogsPage0x2 getDiskLogsPage0x2( int index ) {
        if( numDisks == 0 ) {
            return null;
        }
        return( page0x2[index] );
    }

    /**
     * Returns the DiskLogs Page 0x3 collected from Disk. 
     * 
     * @return DiskLogsPage0x3 - The DiskLogs Page 0x3 collected from Disk, null if there are no disks.
     */
    public DiskLogsPage0x3 getDiskLogsPage0x3( int index ) {
        if( numDisks == 0 ) {
            return null;
        }
        return( page0x3[index] );
    }
}
