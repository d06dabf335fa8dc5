/*
 * Models a 17-byte disk-log header whose six fields sit at the byte offsets listed in the table
 * below. fillLogHeader decodes a buffer into the fields through CBitOps, and getLogHeader encodes
 * the current fields into a new buffer. The setters and getters work on the fields directly, so
 * the fields and a buffer only agree after one is converted into the other. main is a self-check:
 * it encodes sample values by hand, decodes them and prints each next to its expected value, then
 * repeats the check through the setters.
 */
package com.hp.PanDevice.EventLog;

public class DiskLogsLogHeader {

  /**
   *  LOGHEADER :
   *
   *  # Name             Start Field   End Field    Data Type
   *  01 LogDataLength         0             0    Unsigned Byte
   *  02 PollTimeStamp         1             8         TimeVal
   *  03 SoftwareRevision      9             9    Unsigned Byte
   *  04 PollingInterval      10            11    Unsigned Short
   *  05 OverallRecordLength  12            15    Unsigned Long
   *  06 NumberOfDisks        16            16    Unsigned Byte
   */

  private int  LogDataLength;
  private long PollTimeStamp;
  private int  SoftwareRevision;
  private int  PollingInterval;
  private long OverallRecordLength;
  private int  NumberOfDisks;
  
  /**
   * This is the buffer size set() allocates. Table offsets 0 through 16 give 17 bytes, so changing
   * the layout means changing this value too.
   */
  private int  HeaderLength = 17;

  /**
   * Reads offsets up to 16, so buff is expected to hold at least 17 bytes. These are the same
   * offsets set() writes, so a buffer from set() decodes back to the same fields.
   */
  private void copy(byte[] buff) {

    LogDataLength       = CBitOps.getInt(buff,0,7,0,0);
    // Bytes 1 through 8 hold the full eight-byte timestamp.
    PollTimeStamp       = CBitOps.getLong(buff,1,8);
    SoftwareRevision    = CBitOps.getInt(buff,9,7,9,0);
    PollingInterval     = CBitOps.getInt(buff,10,7,11,0);
    // Bytes 12 through 15 give four unsigned bytes, whose values can reach 4294967295. That is
    // above the int maximum of 2147483647, so a long is used.
    OverallRecordLength = CBitOps.getLong(buff,12,15);
    NumberOfDisks       = CBitOps.getInt(buff,16,7,16,0);

  }

  /**
   * Allocates a fresh buffer on each call, so a caller can change the returned array without
   * affecting this header.
   */
  private byte[] set() {

    byte[] buff = new byte[HeaderLength];

    CBitOps.setInt(LogDataLength,buff,0,7,0,0);
    CBitOps.setLong(PollTimeStamp,buff,1,8);
    CBitOps.setInt(SoftwareRevision,buff,9,7,9,0);
    CBitOps.setInt(PollingInterval,buff,10,7,11,0);
    CBitOps.setLong(OverallRecordLength,buff,12,15);
    CBitOps.setInt(NumberOfDisks,buff,16,7,16,0);

    return buff;

  }

  /**
   * The setters change only the fields. The bytes come from getLogHeader, which encodes the fields
   * again on every call.
   */
  void setLogDataLength(int length) {
    LogDataLength = length;
  }

  void setPollTimeStamp(long pollTimeStamp) {
    PollTimeStamp = pollTimeStamp;
  }

  void setSoftwareRevision(int softwareRevision) {
    SoftwareRevision = softwareRevision;
  }

  void setPollingInterval(int pollingInterval) {
    PollingInterval = pollingInterval;
  }

  void setOverallRecordLength(long overallRecordLength) {
    OverallRecordLength = overallRecordLength;
  }

  void setNumberOfDisks(int numberOfDisks) {
    NumberOfDisks = numberOfDisks;
  }

  // Fill in all the fields with the data from the buffer
  //
  public void fillLogHeader(byte[] buff) {
    copy(buff);
  }

  // Return the buffer representation of the fields
  //
  public byte[] getLogHeader() {
    return set();
  }

  // Return the Header Length
  public int getHeaderLength() {
    return HeaderLength;
  }

  public int getLogDataLength() {
    return LogDataLength;
  }

  public long getPollTimeStamp() {
    return PollTimeStamp;
  }

  public int getSoftwareRevision() {
    return SoftwareRevision;
  }

  public int getPollingInterval() {
    return PollingInterval;
  }

  public long getOverallRecordLength() {
    return OverallRecordLength;
  }

  public int getNumberOfDisks() {
    return NumberOfDisks;
  }

  public static void main(String[] args) {

    DiskLogsLogHeader logHeader = new DiskLogsLogHeader();

    int headerLength = logHeader.getHeaderLength();
    System.out.println ("HeaderLength = " + Integer.toString(headerLength));

    // Each value fits its field width: 0xFF in one byte, 0x1234 in two, and 0x44332211, below 2^32,
    // in four.
    int logDataLength = 0xFF;
    // Uses all eight bytes, so every byte of the timestamp field is checked.
    long pollTime = 0x1122334455667788L;
    int swVersion = 1;
    int pollInterval = 0x1234;
    long overallLength = 0x44332211L;
    int numberOfDisks = 0x11;

    byte[] buff = new byte[headerLength];

    CBitOps.setInt(logDataLength, buff, 0, 7, 0, 0);
    CBitOps.setLong(pollTime, buff, 1, 8);
    CBitOps.setInt(swVersion, buff, 9, 7, 9, 0);
    CBitOps.setInt(pollInterval, buff, 10, 7, 11, 0);
    CBitOps.setLong(overallLength, buff, 12, 15);
    CBitOps.setInt(numberOfDisks, buff, 16, 7, 16, 0);

    System.out.println ("\n");
    System.out.println ("Use the set() method to fill in the data...\n");
    // Decodes the hand-built buffer through copy(), so the printouts below check the decoding
    // offsets against the values written above.
    logHeader.fillLogHeader (buff);

    System.out.println ("\n");
    System.out.println ("LogDataLength: " +
      Integer.toString(logHeader.getLogDataLength()) + 
      " Expected: " + Integer.toString(logDataLength));
    System.out.println ("PollTimeStamp: " +
      String.valueOf(logHeader.getPollTimeStamp()) + 
      " Expected: " + String.valueOf(pollTime));
    System.out.println ("SoftwareRevision: " +
      Integer.toString(logHeader.getSoftwareRevision()) + 
      " Expected: " + Integer.toString(swVersion));
    System.out.println ("PollingInterval: " +
      Integer.toString(logHeader.getPollingInterval()) + 
      " Expected: " + Integer.toString(pollInterval));
    System.out.println ("OverallRecordLength: " +
      String.valueOf(logHeader.getOverallRecordLength()) + 
      " Expected: " + String.valueOf(overallLength));
    System.out.println ("NumberOfDisks: " +
      Integer.toString(logHeader.getNumberOfDisks()) + 
      " Expected: " + Integer.toString(numberOfDisks));

    // The second pass uses different values, so a setter that failed to update its field would
    // still show the first pass's value and differ from the expected one.
    logDataLength = 0xEE;
    // The high byte 0x88 sets the sign bit, so this long prints as a negative number.
    pollTime = 0x8877665544332211L;
    swVersion = 2;
    pollInterval = 0x4321;
    overallLength = 0x11223344L;
    // 0x99 is 153, which still fits in one unsigned byte.
    numberOfDisks = 0x99;

    System.out.println ("\n");
    System.out.println ("Use the set methods to fill in the data...\n");
    // This pass writes the fields directly and never touches a buffer, so it checks only the
    // setters and getters, not CBitOps.
    logHeader.setLogDataLength(logDataLength);
    logHeader.setPollTimeStamp(pollTime);
    logHeader.setSoftwareRevision(swVersion);
    logHeader.setPollingInterval(pollInterval);
    logHeader.setOverallRecordLength(overallLength);
    logHeader.setNumberOfDisks(numberOfDisks);

    System.out.println ("\n");
    System.out.println ("LogDataLength: " +
      Integer.toString(logHeader.getLogDataLength()) + 
      " Expected: " + Integer.toString(logDataLength));
    System.out.println ("PollTimeStamp: " +
      String.valueOf(logHeader.getPollTimeStamp()) + 
      " Expected: " + String.valueOf(pollTime));
    System.out.println ("SoftwareRevision: " +
      Integer.toString(logHeader.getSoftwareRevision()) + 
      " Expected: " + Integer.toString(swVersion));
    System.out.println ("PollingInterval: " +
      Integer.toString(logHeader.getPollingInterval()) + 
      " Expected: " + Integer.toString(pollInterval));
    System.out.println ("OverallRecordLength: " +
      String.valueOf(logHeader.getOverallRecordLength()) + 
      " Expected: " + String.valueOf(overallLength));
    System.out.println ("NumberOfDisks: " +
      Integer.toString(logHeader.getNumberOfDisks()) + 
      " Expected: " + Integer.toString(numberOfDisks));

  }
}
