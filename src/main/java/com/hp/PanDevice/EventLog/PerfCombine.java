/*
 * Builds one performance log record as a byte array: a copy of the log header, then the device
 * metric set, then for each controller its opaque metric set followed by that controller's raw
 * disk metric set, and finally one set per LUN. The constructor only stores its inputs, and
 * perfBytes does all the work. It reads the controller and LUN counts from the header at offsets
 * chosen by perfVer and takes the device, opaque and LUN lists from the summary list. It sizes the
 * buffer from sample set lengths and writes the fields in a fixed order. Any retrieval or
 * allocation failure it catches is traced and yields a zero-length array instead of a partial
 * record.
 */
package com.hp.PanDevice.EventLog;

import com.hp.PanDevice.PerfDB.MetricConstants;
import com.hp.PanDevice.PerfDB.PerfVersionDefs;
import com.hp.PanUtils.GTrace;

import java.util.Vector;

public class PerfCombine implements PerfLogConstants, MetricConstants
{
  /**
   * Copied unchanged to the front of the output, and also the source of the controller and LUN
   * counts.
   */
  private byte[] logHeadr;
  /**
   * Output buffer, allocated again on each perfBytes call and returned as is.
   */
  private byte[] logBytes;

  private PerfDevMetDefs  dmd;

  private PerfSummaryList perfSl;
  private PerfDMList      devMetList;
  /**
   * Indexed by controller number; perfBytes reads entries 0 through nCntrls-1.
   */
  private PerfOMList[]    opaqMetList;

  private int      perfVer;
  private int      wrtOffset;
  /**
   * Holds one byte[] per controller, in controller order, which perfBytes copies after that
   * controller's opaque set.
   */
  private Vector   cntlDiskMetSetsV;
  /**
   * Each Vector holds one LUN's metric elements, at the positions PerfLunMetDefs gives for the
   * version.
   */
  private Vector[] lunListV;

  public PerfCombine( byte[]          logHeadr,
                      Vector          cntlDiskMetSetsV,
                      PerfSummaryList perfSl,
                      int             perfVer,
                      PerfDevMetDefs  dmd )
  {
    this.logHeadr          = logHeadr;
    this.cntlDiskMetSetsV  = cntlDiskMetSetsV;
    this.perfSl            = perfSl;
    this.perfVer           = perfVer;
    this.dmd               = dmd;

  }

  /**
   * Returns the assembled record, or an empty array when the disk set vector is empty or a caught
   * lookup or allocation fails; each call replaces logBytes.
   */
  public byte[] perfBytes()
  {
    byte[]  diskMetSet        = new byte[0];
    byte[]  nobytes           = new byte[0];
    int     arrayLength       = 0;
    int     diskMetSetsLen    = 0;
    int     bArrayPosition    = 0;
    int     srcArrayPosition  = 0;
    int     numberBytes       = 0;
    int     lunMetLen         = 0;
    int     opMetLen          = 0;
    int     devMetLen         = 0;
    int     nCntrls           = 0;
    int     nLuns             = 0;
    int     i                 = 0;
    int     j                 = 0;
    int     opValue           = 0;
    int     pl_NumCntrlOffset = 0;
    int     pl_NumLunsOffset  = 0;
    int     fieldLength       = 0;
    long    opLValue          = 0;
    PerfMetElem     m_om      = null;
    PerfMetElem     m_dm      = null;
    PerfMetLongElem m_dlm     = null;

    // get controller info (tha hard way)
    PerfVersionDefs pvd = new PerfVersionDefs( perfVer );
    pl_NumCntrlOffset = pvd.plNumCntrlOffset();              //get the controller offset location from version.
    // The controller count is a single header byte: the field starts and ends at the same offset,
    // bits 7 down to 0.
    nCntrls = CBitOps.getInt( logHeadr, pl_NumCntrlOffset,         //get (from log header) the number of controllers
                              7, pl_NumCntrlOffset, 0 );
    // get LUN info (tha really hard way)
    pl_NumLunsOffset = pvd.plNumLunsOffset();                //get the Lun offset location from version.
    // The LUN count spans two header bytes, offset and offset+1.
    nLuns = CBitOps.getInt( logHeadr, pl_NumLunsOffset,            //get (from log header) the number of LUNS
                              7, pl_NumLunsOffset+1, 0 );

    int logHeadrLen =logHeadr.length;

    // With no disk sets there is no controller data to write, so nothing is produced.
    if ( cntlDiskMetSetsV.size() == 0 )
    {
      GTrace.trace( this, 0x30000008,
                     "PerfCombine:perfBytes:cntlDiskMetSetsV has no elements");
      return nobytes;
    }

    // get disk metric sets (also tha hard way)
    for ( i = 0; i < cntlDiskMetSetsV.size(); i ++ )
    {
      try
      {
        diskMetSet    = (byte [])cntlDiskMetSetsV.elementAt( i );
      }
      catch( Exception e )
      {
        GTrace.trace( this, 0x30000008,
                     "PerfCombine:perfBytes:error retrieving element "
                      + i + " from cntrlDiskMetSetsV\n" + e);
        return nobytes;
      }
      // Disk set lengths are summed one by one because they may differ in size, unlike the LUN and
      // opaque sets, which are sized from one sample.
      diskMetSetsLen += diskMetSet.length;
    }

    // the LUN list may be empty; its set length then stays zero
    lunListV = perfSl.getSummdLunList( );

    PerfLunMetDefs lmd    = new PerfLunMetDefs( perfVer );
    if( lunListV.length != 0 )
    {
      try
      {
        // The first LUN's stored set length stands for every LUN when the buffer is sized.
        lunMetLen = ((PerfMetElem)lunListV[0].elementAt(lmd.length(0))).getValue(); //get a sample LUN set length
      }
      catch ( Exception e )
      {
        GTrace.trace( this, 0x30000008,
                       "PerfCombine:perfBytes:error retrieving LUN set length\n" + e);
        return nobytes;
      }
    }

    // get opaque metric sets
    opaqMetList = perfSl.getOpaqList();
    try
    {
      // Element 0 of controller 0's opaque list is its set length, later multiplied by nCntrls. An
      // empty opaque array or list raises an exception here and returns the empty array.
      opMetLen    =((PerfMetElem)opaqMetList[0].omV.elementAt(0)).getValue(); //get a sample opaque set length
    }
    catch ( Exception e )
    {
      GTrace.trace( this, 0x30000008,
                     "PerfCombine:perfBytes:error retrieving opaque set length\n" + e);
      return nobytes;
    }

    devMetList  = perfSl.getDevList();
    try
    {
      devMetLen   = ((PerfMetElem)devMetList.dmV.elementAt(dmd.length(0))).getValue(); //get the device set length.
      // Example: a 100-byte header, devMetLen 80, 2 controllers with opMetLen 90, 4 LUNs with
      // lunMetLen 60 and disk sets totalling 500 bytes give 100 + 80 + 180 + 240 + 500 = 1100
      // bytes. The LUN term uses the header's nLuns, while the write loop runs over lunListV.
      arrayLength = logHeadrLen + devMetLen +
                    (nCntrls * opMetLen) + (nLuns * lunMetLen) +  diskMetSetsLen;
    }
    catch ( Exception e )
    {
      GTrace.trace( this, 0x30000008,
                     "PerfCombine:perfBytes:error retrieving device set length\n" + e);
      return nobytes;
    }

    //get buffer for the log
    try {
      // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; a negative
      // length raises NegativeArraySizeException, which the second handler takes.
      logBytes = new byte[arrayLength];
    }
    catch (OutOfMemoryError ome)
    {
      GTrace.trace( this, 0x30000008,
                     "PerfCombine:perfBytes:error allocating memory\n" + ome);
      return nobytes;
    }
    catch (Exception e)
    {
      GTrace.trace( this, 0x30000008,
                     "PerfCombine:perfBytes:error allocating memory\n" + e);
      return nobytes;
    }

    // write everything to the log
    bArrayPosition = 0;
    srcArrayPosition = 0;

    // Each later field is written at bArrayPosition, which then advances by exactly that field's
    // width.
    System.arraycopy(logHeadr, srcArrayPosition, logBytes, bArrayPosition, logHeadrLen);

    bArrayPosition += logHeadrLen;
    // Two-byte field, bytes pos to pos+1, hence the advance by 2 below.
    CBitOps.setInt( devMetLen, logBytes, bArrayPosition, 7,
                     (bArrayPosition+1), 0 );       //should populate the device set length attribute
    bArrayPosition +=2;
    try
    {
      // The revision is a one-byte field taken from the device list at the version's page revision
      // index.
      m_dm = (PerfMetElem)devMetList.dmV.elementAt( dmd.perfPageRev(0) );
    }
    catch ( Exception e )
    {
      GTrace.trace( this, 0x30000008,
                     "PerfCombine:perfBytes:error retrieving revision\n" + e);
      return nobytes;
    }
    opValue = m_dm.getValue();
    CBitOps.setInt( opValue, logBytes, bArrayPosition, 7,
                     bArrayPosition, 0 );           //should populate the revision
    bArrayPosition +=1;
    // Version 3 and later insert a raw clock value of dmd.rtcBytes() bytes before the calculated
    // time; earlier versions omit it, which moves every later field forward.
    if( perfVer >= 3 )
    {
      try
      {
        m_dlm = (PerfMetLongElem)devMetList.dmV.elementAt(dmd.curCntlRtcTime(0) );
      }
      catch ( Exception e )
      {
        GTrace.trace( this, 0x30000008,
                       "PerfCombine:perfBytes:error retrieving current cntl time\n" + e);
        return nobytes;
      }
      opLValue = m_dlm.getLongValue();
      numberBytes = dmd.rtcBytes();
      // setLong fills the inclusive byte range pos to pos+numberBytes-1.
      CBitOps.setLong( opLValue, logBytes, bArrayPosition,
                           (bArrayPosition+numberBytes-1) );
      bArrayPosition += numberBytes;                     //should populate the current controller time (raw)
    }
    try
    {
      m_dlm = (PerfMetLongElem)devMetList.dmV.elementAt(dmd.curCntlTime(0) );
    }
    catch ( Exception e )
    {
      GTrace.trace( this, 0x30000008,
                     "PerfCombine:perfBytes:error retrieving current cntl time\n" + e);
      return nobytes;
    }
    opLValue = m_dlm.getLongValue();
    // numberBytes keeps this timeCounterBytes width for both time-basis fields that follow, since
    // it is not reassigned before them.
    numberBytes = dmd.timeCounterBytes();
    CBitOps.setLong( opLValue, logBytes, bArrayPosition,
                         (bArrayPosition+numberBytes-1) );
    bArrayPosition += numberBytes;                     //should populate the current controller time (calculated)
    if( perfVer >= 3 )
    {
      try
      {
        m_dlm = (PerfMetLongElem)devMetList.dmV.elementAt(dmd.rtcTimeBasis(0) );
      }
      catch ( Exception e )
      {
        GTrace.trace( this, 0x30000008,
                       "PerfCombine:perfBytes:error retrieving controller time\n" + e);
        return nobytes;
      }
      opLValue = m_dlm.getLongValue();
      CBitOps.setLong( opLValue, logBytes, bArrayPosition,
                           (bArrayPosition+numberBytes-1) );
      bArrayPosition += numberBytes;                     //should populate the controller time basis (raw)
    }
    try
    {
      m_dlm = (PerfMetLongElem)devMetList.dmV.elementAt(dmd.timeBasis(0) );
    }
    catch ( Exception e )
    {
      GTrace.trace( this, 0x30000008,
                     "PerfCombine:perfBytes:error retrieving controller time\n" + e);
      return nobytes;
    }
    opLValue = m_dlm.getLongValue();
    CBitOps.setLong( opLValue, logBytes, bArrayPosition,
                         (bArrayPosition+numberBytes-1) );
    bArrayPosition += numberBytes;                     //should populate the controller time

    // From the raid1Cap index to the end of the device list, each element becomes a four-byte
    // field; elements before that index appear only through the fields written above.
    for ( i = (dmd.raid1Cap(0)); i < devMetList.dmV.size(); i ++ )
    {
       try
       {
         m_dm = (PerfMetElem)devMetList.dmV.elementAt( i );
       }
       catch ( Exception e )
       {
         GTrace.trace( this, 0x30000008,
                        "PerfCombine:perfBytes:error retrieving metric element "
                        + i + " \n" + e );
         return nobytes;
       }
       opValue = m_dm.getValue();
       CBitOps.setInt( opValue, logBytes, bArrayPosition, 7,
                        (bArrayPosition+3), 0 );           //should populate raid1Cap and the following attributes
       bArrayPosition +=4;
    }
    // Controllers are written in index order, each as its opaque set followed by the disk set at
    // the same index of cntlDiskMetSetsV.
    for( i=0; i < nCntrls; i++ )
    {
      for ( j=0; j < opaqMetList[i].omV.size(); j ++ )
      {
        // Width depends on position: 0 is the two-byte set length, 1 the one-byte controller
        // number, 2 to 23 four bytes each, and positions past 23 match no case and write nothing.
        // Example: a 24-element list takes 2 + 1 + 22*4 = 91 bytes.
        switch ( j )
        {
          case 0:                                              //set length
                  try
                  {
                    m_om = (PerfMetElem)opaqMetList[i].omV.elementAt( j );
                  }
                  catch ( Exception e )
                  {
                    GTrace.trace( this, 0x30000008,
                                   "PerfCombine:perfBytes:error retrieving opaque set length from controller["
                                    + i + "], list[" + j +"]\n" + e );
                    return nobytes;
                  }
                  opValue = m_om.getValue();
                  CBitOps.setInt( opValue, logBytes, bArrayPosition,
                                   7, (bArrayPosition+1), 0 );                        //populate opaque set length
                  bArrayPosition +=2;
                  break;
          case 1:                                              // controller number
                  try
                  {
                     m_om = (PerfMetElem)opaqMetList[i].omV.elementAt( j );
                  }
                  catch ( Exception e )
                  {
                    GTrace.trace( this, 0x30000008,
                                   "PerfCombine:perfBytes:error retrieving controller number from controller["
                                    + i + "], list[" + j + "]\n" + e );
                    return nobytes;
                  }
                  opValue = m_om.getValue();
                  CBitOps.setInt( opValue, logBytes, bArrayPosition,
                                   7, bArrayPosition, 0 );                              //populate the controller number
                  bArrayPosition +=1;
                  break;
          case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12:
          case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20: case 21: case 22: case 23:
                  try
                  {
                    m_om = (PerfMetElem)opaqMetList[i].omV.elementAt( j );
                  }
                  catch ( Exception e )
                  {
                    GTrace.trace( this, 0x30000008,
                                   "PerfCombine:perfBytes:error retrieving element from controller["
                                    + i + "], list[" + j + "]\n" + e );
                    return nobytes;
                  }
                  opValue = m_om.getValue();
                  CBitOps.setInt( opValue, logBytes, bArrayPosition,
                                   7, (bArrayPosition+3), 0 );                        //populate selected elements
                  bArrayPosition +=4;
                  break;
         }
       }
       try
       {
         diskMetSet = (byte [])cntlDiskMetSetsV.elementAt(i);
       }
       catch( Exception e )
       {
         GTrace.trace( this, 0x30000008,
                     "PerfCombine:perfBytes:error retrieving disk metric set from controller["
                     + i + "]\n" + e);
         return nobytes;
       }
       // write disk metric set to outbuf data array
       System.arraycopy( diskMetSet, 0, logBytes, bArrayPosition, diskMetSet.length );
       bArrayPosition += diskMetSet.length;
    }

    // Each LUN set is written as set length (2 bytes, always the first LUN's lunMetLen), LUN
    // number (2), LUN type (1), time basis (timeBasisLength bytes), then four-byte metrics from
    // the hostReads index on.
    for( i=0; i < lunListV.length; i++ )
    {
      /*
      **  LUN metric sets
      */
      CBitOps.setInt( lunMetLen, logBytes, bArrayPosition, 7,
                       (bArrayPosition+1), 0 );
      bArrayPosition += 2;
      try
      {
        opValue = ((PerfMetElem)lunListV[i].
                                elementAt( lmd.lunNumbr( 0 ) )).getValue();
      }
      catch( Exception e )
      {
        // A failed read is logged and 0 is written; the position still advances, so later fields
        // keep their offsets.
        opValue = 0;
        GTrace.trace( this, 0x30000008,
                    "PerfCombine:perfBytes:lunListV["
                    + i +"] " + lunListV[i] + "\nelement: "
                    + lmd.lunNumbr( 0 ) + "\n" + e);
      }
      CBitOps.setInt( opValue, logBytes, bArrayPosition, 7,
                       (bArrayPosition+1), 0 );
      bArrayPosition += 2;
      try
      {
        opValue = ((PerfMetElem)lunListV[i].
                                  elementAt( lmd.lunType
                                 ( 0 ) )).getValue();
      }
      catch( Exception e )
      {
         opValue = 0;
         GTrace.trace( this, 0x30000008,
                    "PerfCombine:perfBytes:lunListV["
                    + i +"] " + lunListV[i] + "\nelement: "
                    + lmd.lunType( 0 ) + "\n" + e);
      }
      CBitOps.setInt( opValue, logBytes, bArrayPosition, 7,
                       bArrayPosition, 0 );
      bArrayPosition +=1;
      try
      {
        opLValue = ((PerfMetLongElem)lunListV[i].
                                       elementAt( lmd.timeBasis( 0 ) ) ).
                                         getLongValue();
      }
      catch( Exception e )
      {
          opLValue = 0;
          GTrace.trace( this, 0x30000008,
                    "PerfCombine:perfBytes:lunListV["
                    + i +"] " + lunListV[i] + "\nelement: "
                    + lmd.timeBasis( 0 ) + "\n" + e);
      }
      // A failed read writes 0.
      fieldLength = lmd.timeBasisLength();
      CBitOps.setLong( opLValue, logBytes, bArrayPosition,
                         bArrayPosition+fieldLength-1 );
      bArrayPosition += fieldLength;

      // How many metrics a LUN writes comes from that LUN's own vector size, not from lunMetLen.
      for( j = (lmd.hostReads( 0 )); j < lunListV[i].size(); j++ )
      {
        try
        {
          opValue = ((PerfMetElem)lunListV[i].
                                    elementAt( j )).getValue();
        }
        catch( Exception e )
        {
          opValue = 0;
          GTrace.trace( this, 0x30000008,
                    "PerfCombine:perfBytes:lunListV["
                    + i +"] " + lunListV[i] + "\nelement: "
                    + j + "\n" + e);
        }
        CBitOps.setInt( opValue, logBytes, bArrayPosition, 7,
                         (bArrayPosition+3), 0 );
        bArrayPosition += 4;
       }
    }
    // LUN reads never abort the record, unlike the device and opaque reads, so reaching here means
    // every controller and LUN set was written.
    return logBytes;
  }
}
