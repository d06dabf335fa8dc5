/*
 * Keeps a fixed-length list of device metrics, prefilled with zero elements, so callers can
 * overwrite any position by index with an int or long element.
 */
package com.hp.PanDevice.EventLog;

import com.hp.PanUtils.GTrace;

import java.util.Vector;

public class PerfDMList implements PerfLogConstants
{
  public PerfDMList( int dmListLen )
  {
    dmV = new Vector( dmListLen );
    // A new Vector's capacity equals dmListLen, so this adds exactly dmListLen elements; 0 leaves
    // the list empty.
    for( int i=0;i<dmV.capacity();i++ )
    {
      PerfMetElem b_elem  = new PerfMetElem( i, VALZERO );
      dmV.addElement( b_elem );
    }
  }

  public void setDevice( int devIndx, int devValue )
  {
    PerfMetElem devElem  = new PerfMetElem( devIndx, devValue );
    try
    {
      // An index outside 0 to size-1 is traced and leaves the list unchanged, so the list never
      // grows.
      dmV.set( devIndx, devElem );
    }
    catch( Exception e )
    {
      GTrace.trace( this, 0x30000008,
                     "PerfDMList:setDevice:index "
                  + devIndx + " " + e);
    }
  }

  public void setDeviceLong( int devIndx, long devLongValue )
  {
    PerfMetLongElem devLongElem  = new PerfMetLongElem( devIndx, devLongValue );
    try
    {
      // Long values get a PerfMetLongElem, the type perfBytes casts to when it reads the time
      // fields.
      dmV.set( devIndx, devLongElem );
    }
    catch( Exception e )
    {
      GTrace.trace( this, 0x30000008,
                    "PerfDMList:setDeviceLong:index "
                    + devIndx + " "+ e );
    }
  }

  protected Vector dmV;

  private final int VALZERO = 0;
}
