/*
 * Collects disk log pages from the disks behind each device object and posts them as one event per
 * object. go reads the per-disk delay and, for each element of the vector, calls getArray and
 * then, if that left an array, getLogs, which builds a byte payload disk by disk. Each disk record
 * is a fixed-size block: the FRU ID and pages 0xd, 0x2 and 0x3, each zero-padded or cut to its
 * length by fillDataBuffer, so DiskLogsStatisticData can split the payload by the same lengths.
 * myArray and baos are shared per-element state, so the calls must run in this order.
 */
package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.Array2001Obj.Array;
import com.hp.HpPanDev.SanDevice.DiskPerformance;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.eventserver.SEvent;

import java.io.ByteArrayOutputStream;

/**
  * This class will collect the disk logs of every disk into a byte buffer
  * and post the byte buffer of data as an event.
  * 
  * For each disk the buffer holds one record:
  *
  *     -----------------------
  *     |       FRU_ID         |
  *     |      0xd Page        |
  *     |      0x2 Page        |
  *     |      0x3 Page        |
  *     -----------------------
  * 
  */

public class DiskLogsProducer 
{       
    private LocalEventServer myEvSvr;
    private DOVector myDOVector;
    /**
     * Set by getArray for the current element and used by getLogs and readDiskData; null means the
     * element is skipped.
     */
    private Array myArray;  
    /**
     * Seconds to sleep after each disk, from the DISK_LOG_COMMAND_DELAY setting; 0 turns the pause
     * off.
     */
    private int diskDelay;
    /**
     * Payload for the current element, recreated in getLogs and appended to by getDiskLogs.
     */
    private ByteArrayOutputStream baos;
    
    /** Constants for the event log data lengths. */
    public static int DISK_FRU_ID_LENGTH = 8;
    /**
     * These lengths fix the record layout on both sides: DiskLogsStatisticData reads them through
     * getRecordLength, so changing one changes both the written and the parsed layout.
     */
    public static int DISK_PAGE_0xd_LENGTH = 128;
    public static int DISK_PAGE_0x2_LENGTH = 64;
    public static int DISK_PAGE_0x3_LENGTH = 64;    
    
    /**
     * public static method to get the expected length of the data record.
     * 
     * @return int - length of entire log data record
     */  
    public static int getRecordLength() {
        // 8 + 128 + 64 + 64 = 264 bytes per disk; the reader divides the payload length by this to
        // count disks.
        return DISK_FRU_ID_LENGTH + DISK_PAGE_0xd_LENGTH + DISK_PAGE_0x2_LENGTH + DISK_PAGE_0x3_LENGTH;
    }

    /**
     * public static method to get the expected length of the data record.
     *
     * @param pageCode - code of the Disk Page data
     * @return int - length of individual log record
     */    
    public static int getRecordLength(int pageCode) {
        int recordLength = 0;
        // 0xff stands for the FRU ID block here, not a page; any other unknown code gives 0.
        switch(pageCode) {
            case 0xff:
                        recordLength = DISK_FRU_ID_LENGTH;
                        break;    
            case 0xd:
                        recordLength = DISK_PAGE_0xd_LENGTH;
                        break;    
            case 0x2:
                        recordLength = DISK_PAGE_0x2_LENGTH;
                        break;    
            case 0x3:
                        recordLength = DISK_PAGE_0x3_LENGTH;
                        break;    
            default:        
        }
        return recordLength;
    }    
    
    /**
     * Get the disk logs of every disk into a byte buffer
     * and post the byte buffer of data as an event
     * 
     */
    public void go( LocalEventServer evSvr, DOVector doVector )
    { 
    	String diskDelayStr = null;

        // The default 15 applies both when the key is absent and when its value does not parse as
        // an integer.
        diskDelayStr = PanConfigParams.getKeyValue("DISK_LOG_COMMAND_DELAY", "15");
        diskDelay = 15;
        try {
            diskDelay = Integer.parseInt(diskDelayStr);
        } catch (NumberFormatException nfe) {
            GTrace.trace( this, 0x30000008,
                          "DISK_PORT_COMMAND_DELAY set to default as it is not a valid integer. Invalid value = " + diskDelayStr );
        }
    	
    	myEvSvr = evSvr;	
        myDOVector = doVector;
   
        // getArray resets myArray first, so one element's array is never reused for the next.
        for (int doInc = 0; doInc < myDOVector.size(); doInc++) {        
            getArray(doInc);  
            if (myArray != null) {
                getLogs( doInc );   
            }
        }     
    } 
    
    private void getArray(int doInc) {
        myArray = null;
        // Locks on the element itself so open, read and close do not interleave with other code
        // holding the same lock; getDiskLogs takes the same lock.
        synchronized (myDOVector.doElementAt(doInc)) {
            // Elements that are not DiskPerformance leave myArray null and are skipped by go.
            if( myDOVector.doElementAt(doInc) instanceof DiskPerformance ) {
                try {
                    GTrace.trace( this,8,
                                  "DiskLogsProducer:getArray():DO open() for element "+doInc );
                    myDOVector.doElementAt(doInc).open();
                }
                catch( Exception opex ) {
                    GTrace.trace( this,0x30000008,
                                  "DiskLogsProducer:getArray():open failed for DO element "+doInc+":\n"+opex );
                    // Returning here leaves myArray null, so no logs are read for this element.
                    return;
                }
                try {
                    myArray = (Array) myDOVector.doElementAt(doInc);
                    myArray.readEnclosureInfo();						
                }
                catch( Exception rdex )  {
                    try  {
                        GTrace.trace( this,8,
                                      "DiskLogsProducer:getArray() failed for DO element "+doInc+":\n"+rdex );
                        myDOVector.doElementAt(doInc).close();		
                    }
                    catch( Exception clex1 )  {
                        GTrace.trace( this,8,
                                      "DiskLogsProducer:getArray() close() failed for DO element "+doInc+":\n"+clex1 );
                    }
                    return;
                }
                try {
                    GTrace.trace( this,8,
                                  "DiskLogsProducer:getArray():normal DO close() for DO element "+doInc );
                    myDOVector.doElementAt(doInc).close();
                }
                catch( Exception clex2 ) {               
                    GTrace.trace( this,0x30000008, 
                                  "DiskLogsProducer:getArray():normal close() failed for DO element "+doInc+":\n"+clex2 );
                }
            }
        }   
    }
    
    private void getLogs( int doInc ) {     
        try {            
               
            String devId = myDOVector.uidElementAt(doInc);
            String fruId = null;
            String[] fruLoc = null;            
            // A fresh stream per element, so each event carries only that element's disks.
            baos = new ByteArrayOutputStream();            
            fruLoc = ((DiskPerformance)myArray).readFruIds();
            for (int i = 0; i < fruLoc.length; i++) {
                GTrace.trace( this, 8,
                              "DiskLogsProducer:getLogs(): readDiskData " + fruLoc[i] );
                fruId = fruLoc[i];
                // FRU ID bytes in the platform charset, zero-padded or cut to 8 bytes; the reader
                // trims the resulting string.
                byte[] buff = fillDataBuffer(fruId.getBytes(),DISK_FRU_ID_LENGTH);                 
                baos.write(buff, 0, buff.length);
                // Appends the three pages, 256 bytes, even when the open or the reads fail, so
                // records stay 264 bytes apart.
                getDiskLogs(doInc, fruId);                
                // The pause follows every disk, the last one included; with the default 15 and 10
                // disks it adds 150 seconds.
                if( diskDelay != 0 ) {
                    try {
                        Thread.currentThread().sleep(diskDelay*1000);
                    } catch( InterruptedException ie ) {
                        // Do nothing
                    }
                }              
            }               
            GTrace.trace( this, 8,
                          "DiskLogsProducer:getLogs(): post payload " + baos.size() );
            // Size is zero only when readFruIds returned no entries.
            if ( baos.size() != 0 )  {
                // One event per element, tagged with the element's uid.
                PfPayload payload = new PfPayload(baos.toByteArray(), devId);
                myEvSvr.postEvent(new SEvent( EvMap.CAT, EvMap.PL3, payload ));
            } else {
                GTrace.trace( this, 0x30000008,"DiskLogsProducer:getLogs():data buffer is of zero length");
            }
        } catch(Exception e) {
            GTrace.trace( this,8,
                          "DiskLogsProducer:getLogs() failed for DO element "+doInc+":\n"+e );
        }            
    }
    
    private void getDiskLogs(int doInc, String fruLoc) {
        synchronized (myDOVector.doElementAt(doInc)) {
            
            try  {
                GTrace.trace( this,8,
                              "DiskLogsProducer:getDiskLogs():DO open() for element "+doInc );
                myDOVector.doElementAt(doInc).open();
            }
            catch( Exception opex ) {
                try  {
                    GTrace.trace( this,8,
                                  "DiskLogsProducer:getDiskLogs() failed for DO element "+doInc+":\n"+opex );
                    myDOVector.doElementAt(doInc).close();
                }
                catch( Exception clex1 )  {
                    GTrace.trace( this,8,
                                  "DiskLogsProducer:getDiskLogs() close() failed for DO element "+doInc+":\n"+clex1 );
                }
                // Zero pages keep the disk's record at its full length, as after failed reads.
                byte[] zeroPages = new byte[DISK_PAGE_0xd_LENGTH + DISK_PAGE_0x2_LENGTH + DISK_PAGE_0x3_LENGTH];
                baos.write(zeroPages, 0, zeroPages.length);
                return;
            }                       
            try {
                // Page order 0xd, 0x2, 0x3 must match the order DiskLogsStatisticData reads them
                // in.
                byte[] buff = readDiskData(fruLoc, (byte) 0xd,DISK_PAGE_0xd_LENGTH);               
                baos.write(buff, 0, buff.length);
                buff = readDiskData(fruLoc,(byte) 0x2, DISK_PAGE_0x2_LENGTH);               
                baos.write(buff, 0, buff.length);
                buff = readDiskData(fruLoc,(byte) 0x3, DISK_PAGE_0x3_LENGTH);                               
                baos.write(buff, 0, buff.length);
            } catch (Exception e) {
                GTrace.trace(this, 0x30000008,"DiskLogsProducer.getDiskLogs() Error collecting data "+e.getMessage());
            }                    
            try {
                GTrace.trace( this,8,
                              "DiskLogsProducer:getDiskLogs():normal DO close() for DO element "+doInc );
                myDOVector.doElementAt(doInc).close();
            }
            catch( Exception clex2 ) {               
                GTrace.trace( this,0x30000008, 
                              "DiskLogsProducer:getDiskLogs():normal close() failed for DO element "+doInc+":\n"+clex2 );
            }
        }     
    }
    
    private byte[] readDiskData(String fruLoc,byte opCode, int dataLength) {
        byte[] buff = null;     
        // up to 5 attempts, waiting 30 seconds after each failed one
        for (int i=0; i < 5; i++) {
            try {
                GTrace.trace(this,8,"DiskLogsProducer.readDiskData() FruLocation: " + fruLoc);                
                // Asks for up to 1024 bytes; fillDataBuffer then keeps only the first dataLength
                // bytes.
                buff = ((DiskPerformance)myArray).readDiskLogData(fruLoc,opCode,1024);
                break;
            } catch (Exception e) {
                GTrace.trace(this, 0x30000008,"DiskLogsProducer.readDiskData() Error collecting data "+e.getMessage());             
                try {
                    // The sleep also follows the last failed attempt, so a disk that never answers
                    // costs about 150 seconds per page, 450 per disk.
                    Thread.currentThread().sleep(30000);
                } catch( InterruptedException ie ) {
                    // Do nothing
                }
            } 
        }
        // If every attempt failed, buff is still null and the page is written as all zeros.
        return fillDataBuffer(buff, dataLength);                
    }
    
    /**
     * Returns exactly dataLength bytes: the first min(buff.length, dataLength) bytes of buff
     * followed by zeros. For example, 40 bytes with dataLength 64 gives those 40 bytes plus 24
     * zeros; a 1024-byte reply for page 0xd keeps its first 128.
     */
    private byte[] fillDataBuffer(byte[] buff, int dataLength) {                
        ByteArrayOutputStream baos = new ByteArrayOutputStream(dataLength);
        byte[] zeroBuff = new byte[dataLength];
        int validDataLength = 0;
        if(buff != null) { 
            validDataLength = buff.length; 
        } else { 
            // A null buffer counts as full length but is replaced by a zeroed array below, so the
            // result is all zeros.
            validDataLength = dataLength; 
        }
        if( ( buff != null ) && ( buff.length > dataLength ) ) {
            validDataLength = dataLength;
            GTrace.trace(this,0x30000008,
                    "DiskLogsProducer.fillDataBuffer() actual data length:" +buff.length+" Expected:"+dataLength);
        }
        // An empty, non-null buffer skips this write and is then padded entirely with zeros.
        if (validDataLength != 0) {
            if(buff==null) { 
                buff = new byte[validDataLength];
            }
            baos.write(buff, 0, validDataLength);
        }
        if(dataLength - validDataLength > 0) {
            baos.write(zeroBuff, 0, dataLength - validDataLength);
        }
        return baos.toByteArray();
    }    
}
