/*
 * Handles performance log events from the event server. One event type starts a background thread
 * that builds the shared device list. Three others each turn the payload into a byte record and
 * write it to a log file named from the device's unique id and poll time. After writing, it
 * records the log in the static PerfDevList, refreshes that list when it is marked invalid, and
 * starts a log-deletion thread at startup or when deletion is due. List changes happen only once
 * createStatus is true and only while rpStatus is false, and rpStatus is set around each change.
 */
package com.hp.PanDevice.EventLog;

import com.hp.PanDevice.PerfDB.PerfDevList;
import com.hp.PanUtils.GTrace;
import com.hp.jcore.eventserver.LocalEventListener;
import com.hp.jcore.eventserver.SEvent;

public class PerfConsumer extends LocalEventListener
{
  /**
   * Index value that findUID gives for a device absent from the list.
   */
  private static final int NODEV   = -1;

  public PerfConsumer( long eventMask )
  {
    super( eventMask );
  }

  public void processEvent( SEvent event )
  {
    PerfLogMgr  plm = null;
    long eventID = event.getID();
    // This event only launches the list-building thread; it carries no log data, so nothing below
    // runs for it.
    if( eventID == EvMap.PL0 )
    {
      GTrace.trace( this, 8, "PerfConsumer:"
                     + "starting thread to create dev list at "
                     + System.currentTimeMillis() );
      PerfCreateDevList createList = new PerfCreateDevList();
      createList.start();
      return;
    }
    else if( eventID == EvMap.PL1 )
    {
      // Each log event picks the log file base name; any other event ID is traced and ignored.
      plm = new PerfLogMgr( "perf.log" );
    }
    else
      if( eventID == EvMap.PL2 )
        plm = new PerfLogMgr( "portStatistics.log" );
      else
        if( eventID == EvMap.PL3 )
          plm = new PerfLogMgr( "diskPortLogs.log" );
        else
        {
          GTrace.trace(this, 0x30000008,
                       "PerfConsumer:unsupported eventID: " + String.valueOf( eventID ) );
          return;
        }
    PfPayload payload = (PfPayload) event.getPayload();

    String uid = payload.getUniqueId();
    long pollTime = payload.systemPollTime();
    // A null or empty pathname skips the writing and the list update but still lets the refresh
    // and deletion checks below run.
    String logFilePathname = plm.buildFullPathname( uid, pollTime, true );
    if( ( logFilePathname != null ) &&
        ( logFilePathname.length() != 0 ) )
    {
      byte[] perfLog = null;
      if( eventID == EvMap.PL1 )
      {
        PerfMetSetup  pms = new PerfMetSetup( payload );
        perfLog = pms.modifyRaw();
      }
      else if( eventID == EvMap.PL2 )
           {
             PortStatistics pps = new PortStatistics();
             perfLog = pps.addLogDataToHeader( payload );
           }
           else if( eventID == EvMap.PL3 )
                {
                  DiskLogsStatistics dls = new DiskLogsStatistics();
                  perfLog = dls.addLogDataToHeader( payload );
                }

      // A zero-length record is not written, and the return also skips all list maintenance below.
      if( perfLog.length == 0 )
      {
        GTrace.trace( this, 0x30000008, "PerfConsumer:zero length log buffer. EventID:" + String.valueOf( eventID ) );
        return;
      }
      PerfLogAccess pla = new PerfLogAccess( logFilePathname );
      // A failed open ends processing without touching the device list.
      if( ! pla.logOpen( "rw" ) )
      {
        GTrace.trace( this, 0x20000008, "PerfConsumer:log file was not open for writing" );
        return;
      }
      pla.logWrite( perfLog );
      GTrace.trace( this, 8, "PerfConsumer:"
                    + "writing to log file:length:"
                    + Integer.toString( perfLog.length )
                    + " at " + System.currentTimeMillis() );
      pla.logClose();
      if( PerfDevList.createStatus() )                         // (flipped to true by PerfCreateDevList)
      {
        if( !PerfDevList.rpStatus() )
        {
          // If rpStatus was already set, the log is written but not recorded in the list this
          // time.
          PerfDevList.setRPStatus( true );
          int devListIndex = PerfDevList.findUID( uid );
          if( devListIndex == NODEV )                   // device not in the list yet
          {
            // After adding, the device is looked up again, and both its current and oldest entries
            // point at this first log and its poll time.
            PerfDevList.addDev( uid );                    // Add this device and update it's entries
            devListIndex = PerfDevList.findUID( uid );
            if( devListIndex >= 0 )
            {
              PerfDevList.updateCurrent( devListIndex, pollTime, logFilePathname );
              PerfDevList.updateOldest( devListIndex, pollTime, 0, logFilePathname );
            }
          }
          else if( devListIndex >= 0 )
               {
                 // A known device only has its current entry moved to the newest log.
                 PerfDevList.updateCurrent( devListIndex, pollTime, logFilePathname );
               }
          PerfDevList.setRPStatus( false );
        }
      }
    }
    if( PerfDevList.createStatus() )                       // (flipped to true by PerfCreateDevList)
    {                                                    // If anybody is reading the list, don't
      if( !PerfDevList.rpStatus() )                      // stop him in the middle, wait for him do
      {                                                  // be done!
        if( !PerfDevList.devListValid() )                // if the device list has been disturbed
        {
          PerfDevList.setRPStatus( true);               // mark the list as being read
          PerfDevList.refreshDevList();                  // refresh the DevList
          PerfDevList.setDevListValid( true );           // and reset the invalidity flag
          PerfDevList.setRPStatus( false );
        }
      }
    }
    if( PerfDevList.createStatus() )                       // (flipped to true by PerfCreateDevList)
    {
      if( !PerfDevList.rpStatus() )
      {
        if( PerfDevList.startupStatus() )                // set on perf
        {                                                // initialization
          GTrace.trace( this, 8, "PerfConsumer:"
                        + "delete logs at startup" );
          // Startup cleanup runs once, because the flag is cleared before the thread starts.
          PerfDevList.setStartupStatus( false );
          PerfDevList.setDPStatus( true );               // (tells if PerfDeleteLog is running)
          PerfDeleteLog delLog = new PerfDeleteLog();
          delLog.start();
        }
        else if( !PerfDevList.dpStatus())
             {
               if( PerfDevList.deleteNow( pollTime ) )  // returns true if time to delete
               {
                 GTrace.trace( this, 8, "PerfConsumer:"
                               + "time to delete logs" );
                 // dpStatus is set before the thread starts, so later events do not start a second
                 // deleter while one is running.
                 PerfDevList.setDPStatus( true );
                 PerfDeleteLog delLog = new PerfDeleteLog();
                 delLog.start();
               }
             }
      }  // end if ( !PerfDevList.rpStatus() )
    }  // end if ( PerfDevList.createStatus() )
  }
}
