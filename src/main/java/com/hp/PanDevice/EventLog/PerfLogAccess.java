package com.hp.PanDevice.EventLog;

import com.hp.PanDevice.PerfDB.MetricConstants;
import com.hp.PanUtils.GTrace;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * This implements a class which allows reading, writing, and creation 
 * of performance log files.
 * 
 */
public class PerfLogAccess implements MetricConstants

{
  private File logFile;
  /**
   * Set only by a successful logOpen; every read, write and close method requires it.
   */
  private RandomAccessFile raf;

  /**
   This constructor builds the <tt>File</tt> reference for all
   operations on this file.
   @param fileName This is the file reference to the performance
     log to be manipulated.
  */
  public PerfLogAccess(String fileName)
    { logFile = new File(fileName); }

  /**
   This builds a new <tt>PerfLogAccess</tt> based on an existing
   <tt>File</tt>.
   @param logFile is the file reference to the performance log to be
     manipulated.
  */
  public PerfLogAccess(File logFile)
    { this.logFile = logFile; }

  /**
   Opens the log in the given mode.
   @param access This is a string containing the mode for the access.
   <table border="1" cols="2" width="706">
   <tr><td align="center" width="136">mode</td>
   <td align="center" width="555">result</td></tr>
   <tr><td align="center" width="136">r</td>
   <td align="center" width="555">Read mode</td></tr>
   <tr><td align="center" width="136">rw</td>
   <td align="center" width="555">Read/Write mode</td></tr>
   </table>
  */
  public boolean logOpen(String access) {
    try {
      // Mode "rw" creates the file if it is absent; mode "r" on a missing file ends in
      // FileNotFoundException and false.
      raf = new RandomAccessFile(logFile,access);
    } catch (FileNotFoundException fnfe) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:logOpen():file: "+logFile.toString()+" "+fnfe);
      return false;
    } catch (IOException ioe) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:logOpen():file: "+logFile.toString()+" "+ioe);
      return false;
    }
    return true;
  }

  /**
   Closes the previously opened log.
  */
  public void logClose() {
    try {
      raf.close();
    } catch (IOException ioe) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:logClose() for file\n "+
	logFile.toString()+ioe);
    }
  }

  /**
   Logs (appends) the specified performance data.
   @param perfData is a <tt>byte</tt> array containing the formatted performance data
  */
  public void logWrite(byte[] perfData) {
    // Seeking to the current length appends even after reads have moved the file pointer; any
    // failure is traced and the data is dropped without telling the caller.
    long len;
    // append to the file:
    try { len = raf.length(); }
    catch (IOException ioe) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:logWrite():length error in file\n "+
	logFile.toString()+ioe);
      return;
    }
    try { raf.seek(len); }
    catch (IOException ioe) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:logWrite():seek error in file\n"+
	logFile.toString()+ioe);
      return;
    }
    try { raf.write(perfData); }
    catch (IOException ioe) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:logWrite():write error in file \n"+
	logFile.toString()+ioe);
      return;
    }
  }

  /** 
   Reads and returns one performance log record 
   @param offset position in the performance log
   @return Returns a <tt>byte</tt> array containing the formatted performance data.
  */
  public byte[] readRecord(long offset) {
    int len;
    int recLen;
    // readRecord signals every failure with this empty array, while logRead and lastRecord return
    // null.
    byte[] emptyBuf=new byte[0];
    byte[] tmpBuf=new byte[16];
    try { raf.seek(offset); }
    catch (Exception e) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:readRecord():" +
	"error seeking in file\n "+
	logFile.toString()+e);
      return(emptyBuf);
    }
    try { len = raf.read(tmpBuf); }
    catch (IOException ioe) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:readRecord():"+
	"error reading in file\n "+
	logFile.toString()+ioe);
      return(emptyBuf);
    }
    catch (Exception e) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:readRecord():"+
	"error reading in file\n "+
	logFile.toString()+e);
      return(emptyBuf);
    }
    // get the record length:
    if (len == -1) return(emptyBuf);
    // The record length sits in the header from byte 12 on; a header read shorter than 15 bytes is
    // treated as a bad offset.
    if (12+3 <= len) {
      recLen = CBitOps.getInt(tmpBuf,
	12,7,
	12+3,0);
      // check for negative length:
      if (recLen < 0) {
	GTrace.trace(this,
	  0x20000008,
	  "PerfLogAccess:readRecord():record length is negative: \n"+
	  recLen + "\nin "+
	  logFile.toString());
	return(emptyBuf);
      }
    } else {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:readRecord():"+
	"error in header offset.\n Header length: "+
	len+", in\n"+logFile.toString());
      return(emptyBuf);
    }
    // read in the record:
    byte[] recBuf;
    // recLen counts the whole record from its first header byte, and 0 gives an empty array.
    try { recBuf = new byte[recLen]; }
    catch (OutOfMemoryError ome) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:readRecord():" +
	"error allocating memory: "+recLen+" bytes\n" +
	"file reference: "+logFile.toString());
      return(emptyBuf);
    }
    catch (Exception e) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:readRecord():" +
	"error allocating memory: "+recLen+" bytes\n" +
	"file reference: "+logFile.toString()+'\n'+e);
      return(emptyBuf);
    }
    // The header read moved the pointer, so the returned record starts again at its header.
    try { raf.seek(offset); }
    catch (Exception e) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:readRecord():"+
	"error seeking to beginning of record in file\n "+
	logFile.toString()+e);
      return(emptyBuf);
    }
    // A record that runs past the end of the file returns the empty array without a trace.
    try { raf.readFully(recBuf); }
    catch (EOFException eofe) {return(emptyBuf);}
    catch (Exception e) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:readRecord():"+
	"error reading full record in file\n "+
	logFile.toString()+e);
      return(emptyBuf);
    }
    return recBuf;
  }

  /**
   Returns the log from <tt>offset</tt> to <tt>offset+len-1</tt>in a <tt>byte</tt> array.   
   @param offset is the offset in bytes from the beginning of the log.
   @param len is the number of bytes to read.
  */
  public byte[] logRead(long offset, int len) {
    byte[] buf=new byte[0];
    byte[] nullBuf=null;
    int rlen;
    // A length of 0 yields an empty array, not null.
    if (len < 0) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:logRead():length is negative: "+len);
      return(nullBuf);
    }
    try { buf = new byte[len]; }
    catch (OutOfMemoryError ome) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:logRead():" +
	"error allocating memory\n" + ome);
      return(nullBuf);
    }
    catch (Exception e) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:logRead():" +
	"error allocating memory\n" + e);
      return(nullBuf);
    }
    try {
      raf.seek(offset);
      // A single read may return fewer bytes than asked; any short read is treated as failure, not
      // retried.
      rlen = raf.read(buf);
      if (rlen == -1) {
	GTrace.trace(this,
	  0x20000008,
	  "PerfLogAccess:logRead():"+
	  "attempted to read past the end of the file:\n"+
	  logFile.toString()+"\noffset: "+offset+
	  "\nlength: "+len);
	return(nullBuf);
      }
      if (rlen != len) {
	GTrace.trace(this,
	  0x20000008,
	  "PerfLogAccess:logRead():"+
	  "read length mismatch in file:\n"+
	  logFile.toString()+"\nrequested length: "+len+
	  "\n returned length: "+rlen);
	return(nullBuf);
      }
    } catch (Exception e) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:logRead():in file:\n "+logFile.toString()+
	"\n"+e);
      return(nullBuf);
    }
    return buf;
  }   

  /**
   Reads and returns last record in the log. The last valid record is
   determined by the record length field of the header. 
   A null byte array is returned if a record length is invalid
   or the log cannot be read. 
   @return Returns a <tt>byte</tt> array containing the record.
  */
  public byte[] lastRecord() {
    byte[] nullBuf=null;
    byte[] buf=new byte[0];    
    long lastRecOffset=0,nextLenOffset=0;
    boolean searching=true;
    int recOffset=0,recLen=0;
    
    GTrace.trace(this,1,"PerfLogAccess:lastRecord():entry for file:\n"+
	logFile.toString());
  
    // Walks the records from offset 0, stepping by each length; lengths 40 and 60 put records at 0
    // and 40, and the walk stops when the next length field at 112 would pass the file end.
    while (searching) {
      nextLenOffset = recOffset + 12;
      try {
	if ((nextLenOffset + 4) <= raf.length()) {
          buf = logRead(nextLenOffset, 4);
	  if (buf == null) return(nullBuf);	
	  // Length taken from the 4 bytes just read.
	  recLen= CBitOps.getInt(buf,0,7,3,0);
	  // A length of 0 or less returns null, which also keeps the walk from looping on one offset.
	  if (recLen>0) {
	    lastRecOffset=recOffset;
	    recOffset=recOffset+recLen;
	  } else {
	    return(nullBuf);
	  }
	} else {
          searching = false;
	}
      }
      catch (Exception e) {
         GTrace.trace(this,
	    0x20000008,
		"PerfLogAccess:lastRecord():"+
		"log file:\n "+logFile.toString()+"\n "+ e);
	 return(nullBuf);
      }
    }
    try {
      // A trailing record cut short by the file end returns null instead of a partial record.
      if ((lastRecOffset+recLen) > raf.length()) {
        GTrace.trace(this,
	  0x20000008,
	  "PerfLogAccess:lastRecord():"+
	  "record length, "+recLen+", "+
	  "plus offset, "+lastRecOffset+", \n"+
	  "is greater than "+
	  "the file length, "+raf.length()+
	  ", in file\n "+
	  logFile.toString());
	return(nullBuf);
      }
      // An empty log, or one shorter than 16 bytes, never enters the walk and reads 0 bytes at
      // offset 0, giving an empty array.
      buf = logRead(lastRecOffset, recLen);
    } catch (Exception e) {
      GTrace.trace(this,
	0x20000008,
	"PerfLogAccess:lastRecord():"+
	"read of "+logFile.toString()+"failed\n"+e);
    }
    if (buf == null) return(nullBuf);
    return buf;
  }
}
