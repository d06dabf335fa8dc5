/*
 * Background thread that builds the shared device list once, holding the read flag, and marks
 * creation done only after the refresh.
 */
package com.hp.PanDevice.EventLog;

import com.hp.PanDevice.PerfDB.PerfDevList;

 class PerfCreateDevList extends Thread
{
  public PerfCreateDevList(  )
  {

  }
  public void run()
  {
    PerfDevList.setRPStatus( true );
    PerfDevList.initList();
    PerfDevList.refreshDevList();
    PerfDevList.setCreateStatus( true ); // sets create status to true
    PerfDevList.setRPStatus( false );
  }
}
