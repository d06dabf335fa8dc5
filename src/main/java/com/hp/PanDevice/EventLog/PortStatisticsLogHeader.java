/*
 * Holds the six fields of the port statistics log header and converts them to and from a 17-byte
 * array. copy and set use identical CBitOps arguments for each field, at byte offsets 0, 1, 9, 10,
 * 12 and 16, which match the widths in the field comments. A header encoded by set can therefore
 * be decoded by copy. fillPortStatisticsLogHeader and the package-private setters change the
 * fields; getPortStatisticsLogHeader encodes whatever they hold at that moment.
 */
package com.hp.PanDevice.EventLog;

/**
 * This object handles the performance log header data and
 * converts it to and from its byte array form.
 */
public class PortStatisticsLogHeader
{

    private int  LogDataLength;            // 1 byte   length of the log data
    private long PollTimeStamp;            // 8 bytes
    private int  SoftwareRevision;         // 1 byte   software revision number
    private int  PollingInterval;          // 2 bytes
    private long OverallRecordLength;      // 4 bytes  (overall length of record + this header)
    private int  NumberOfPorts;            // 1 byte   number of ports supported by device

    /**
     * 17 is the sum of the field widths 1+8+1+2+4+1. set sizes its buffer from it and
     * PortStatistics uses it as the offset of the page data; nothing shown changes it.
     */
    private int HeaderLength = 17;


    /**
     * Fills the header fields with the values of the bytes
     * contained in the buff passed in.
     */
    private void copy(byte[] buff)
    {

        // No length check is made here; the highest position read is 16, so a whole record with
        // data after the header can be passed as is.
        LogDataLength       = CBitOps.getInt( buff,  0, 7,  0, 0);
        PollTimeStamp       = CBitOps.getLong(buff,  1, 8);
        SoftwareRevision    = CBitOps.getInt( buff,  9, 7,  9, 0);
        PollingInterval     = CBitOps.getInt( buff, 10, 7, 11, 0);
        OverallRecordLength = CBitOps.getLong(buff, 12, 15);
        NumberOfPorts       = CBitOps.getInt( buff, 16, 7, 16, 0);

    }


    /**
     * This routine takes the current values of the local variables
     * and encodes them in a byte array to be returned to the calling
     * module.
     */
    private byte[] set()
    {

        // A new array on every call, so a caller can keep or alter the result without affecting
        // this header.
        byte []buff = new byte[this.HeaderLength];

        CBitOps.setInt( this.LogDataLength      , buff,  0, 7,  0, 0);
        CBitOps.setLong(this.PollTimeStamp      , buff,  1, 8);
        CBitOps.setInt( this.SoftwareRevision   , buff,  9, 7,  9, 0);
        CBitOps.setInt( this.PollingInterval    , buff, 10, 7, 11, 0);
        CBitOps.setLong(this.OverallRecordLength, buff, 12, 15);
        CBitOps.setInt( this.NumberOfPorts      , buff, 16, 7, 16, 0);

        return buff;

    }


    /**
     * Package-private, so only classes in this package, such as PortStatistics, can build a header
     * field by field; no setter checks the value against its field width.
     */
    void setLogDataLength(int length)
    {
        this.LogDataLength = length;
    }


    void setPollTimeStamp(long pollTimeStamp)
    {
        this.PollTimeStamp = pollTimeStamp;
    }


    void setSoftwareRevision(int softwareRevision)
    {
        this.SoftwareRevision = softwareRevision;
    }


    void setPollingInterval(int pollingInterval)
    {
        this.PollingInterval = pollingInterval;
    }


    void setOverallRecordLength(long overallRecordLength)
    {
        this.OverallRecordLength = overallRecordLength;
    }


    void setNumberOfPorts(int numberOfPorts)
    {
        this.NumberOfPorts = numberOfPorts;
    }


    /**
     * Replaces all six fields from buff; the getters return these until a setter or another fill
     * changes them.
     */
    public void fillPortStatisticsLogHeader(byte[] buff)
    {
        copy(buff);
    }


    /**
     * Encodes the current field values into a new 17-byte array through set.
     */
    public byte[] getPortStatisticsLogHeader()
    {
        return set();
    }


    public int getHeaderLength()
    {
        return HeaderLength;
    }


    public int getLogDataLength()
    {
        return LogDataLength;
    }


    public long getPollTimeStamp()
    {
        return PollTimeStamp;
    }


    public int getSoftwareRevision()
    {
        return SoftwareRevision;
    }


    public int getPollingInterval()
    {
        return PollingInterval;
    }


    public long getOverallRecordLength()
    {
        return OverallRecordLength;
    }


    public int getNumberOfPorts()
    {
        return NumberOfPorts;
    }




    /**
     * This class provides a public static main() that may be run to
     * test the PortStatisticsLogHeader class.
     */
    public static void main(String[] args)
    {

        // Runs two checks. The first writes known values into a 17-byte buffer with the same
        // CBitOps arguments as copy, then decodes them through fillPortStatisticsLogHeader. The
        // second stores new values through the setters and reads them back through the getters
        // without encoding.
        PortStatisticsLogHeader logHeader  = new PortStatisticsLogHeader();

        int  headerLength     = logHeader.getHeaderLength();
        // Each test value fits its field width: 0xFF in one byte, 0x1234 in two, 0x44332211 in
        // four and 0x11 in one.
        int  logDataLength    = 0x00FF;
        long pollTime         = 0x1122334455667788L;
        int  swVersion        = 1;
        int  pollInterval     = 0x1234;
        long overallLength    = 0x44332211L;
        int  numberOfPorts    = 0x11;


        System.out.println("HeaderLength = " + Integer.toString(headerLength));
        byte[] buff = new byte[headerLength];


        // use the CBitOps to set the test values
        CBitOps.setInt(  logDataLength,  buff,  0, 0x07, 0, 0);
        CBitOps.setLong( pollTime,       buff,  1, 8 );
        CBitOps.setInt(  swVersion,      buff,  9, 0x07, 9, 0);
        CBitOps.setInt(  pollInterval,   buff, 10, 0x07, 11, 0);
        CBitOps.setLong( overallLength,  buff, 12, 15 );
        CBitOps.setInt(  numberOfPorts,  buff, 16, 0x07, 16, 0);


        System.out.println("\n");
        System.out.println("Use the set() method to fill in the data...\n");
        // Decodes buff through copy, so each getter printed below should equal its Expected value.
        logHeader.fillPortStatisticsLogHeader(buff);


        System.out.println("\n");
        System.out.println("LogDataLength: "    + Integer.toString(logHeader.getLogDataLength())    + " Expected: " + Integer.toString(logDataLength));
        System.out.println("PollTimeStamp: "    + Long.toString(logHeader.getPollTimeStamp())       + " Expected: " + Long.toString(pollTime));
        System.out.println("SoftwareRevision: " + Integer.toString(logHeader.getSoftwareRevision()) + " Expected: " + Integer.toString(swVersion));
        System.out.println("PollingInterval: "  + Integer.toString(logHeader.getPollingInterval())  + " Expected: " + Integer.toString(pollInterval));
        System.out.println("OverallRecordLength: " + Long.toString(logHeader.getOverallRecordLength()) + " Expected: " + Long.toString(overallLength));
        System.out.println("NumberOfPorts: "    + Integer.toString(logHeader.getNumberOfPorts())    + " Expected: " + Integer.toString(numberOfPorts));



        System.out.println("\n");
        System.out.println("Use the set methods to fill in the data...\n");
        // These values go only through the setters and getters, so the byte positions are not
        // exercised a second time.
        logDataLength    = 0xEE;
        pollTime         = 0x8877665544332211L;
        swVersion        = 2;
        pollInterval     = 0x4321;
        overallLength    = 0x11223344;
        numberOfPorts    = 0x99;


        logHeader.setLogDataLength(logDataLength);
        logHeader.setPollTimeStamp(pollTime);
        logHeader.setSoftwareRevision(swVersion);
        logHeader.setPollingInterval(pollInterval);
        logHeader.setOverallRecordLength(overallLength);
        logHeader.setNumberOfPorts(numberOfPorts);


        System.out.println("\n");
        System.out.println("LogDataLength: "    + Integer.toString(logHeader.getLogDataLength())    + " Expected: " + Integer.toString(logDataLength));
        System.out.println("PollTimeStamp: "    + Long.toString(logHeader.getPollTimeStamp())       + " Expected: " + Long.toString(pollTime));
        System.out.println("SoftwareRevision: " + Integer.toString(logHeader.getSoftwareRevision()) + " Expected: " + Integer.toString(swVersion));
        System.out.println("PollingInterval: "  + Integer.toString(logHeader.getPollingInterval())  + " Expected: " + Integer.toString(pollInterval));
        System.out.println("OverallRecordLength: " + Long.toString(logHeader.getOverallRecordLength()) + " Expected: " + Long.toString(overallLength));
        System.out.println("NumberOfPorts: "    + Integer.toString(logHeader.getNumberOfPorts())    + " Expected: " + Integer.toString(numberOfPorts));

    }



}
