package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.CPanEvent;
import com.hp.HpPanDev.SanDevice.Device;
import com.hp.PanDevice.DevObjFactory.DOLoaderIF;
import com.hp.PanDevice.DeviceDB.DB_IF;
import com.hp.PanUtils.GTrace;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ComponentMgr;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * DOVector is a class that builds a Vector of DevInfo entries based on
 * the uidList from the DB server:
 *    - a device object is loaded for each uid that doesn't already
 *      exist in the vector, together with its hw:path, nodeWWN and
 *      guid, so they can be matched up with the POLL data
 * Any uid that isn't in the uidList is removed from the vector.
 */
public class DOVector 
{ 
    /**
     * Written by both copy() and build(). If refresh() throws, the previous value is kept.
     */
    private long time;                           // Most recent refresh time
    /**
     * 0 means "not yet built". build() puts it back to 0 when the loader is unavailable, so the
     * next call retries.
     */
    private long oldTime = 0;                    // Old refresh time

    //String = uid, String = guid, String =hwpath, Device=deviceObj
    private Vector devInfoVector;              // Holds DevInfo's 

    private ComponentMgr m_mgr;                  // CM
    private LocalEventServer m_evSvr = null;

    /**
     * While true, build() posts no "Device Added" or "Device Removed" events, so the initial
     * population is silent.
     */
    private boolean firstTime = true;

    /**
     * DOVector constructor
     *
    */
    public DOVector(ComponentMgr mgr)
    {
	// Save the ComponentMgr.
	m_mgr = mgr;

        devInfoVector = new Vector();
    }

    public void setEventServer( LocalEventServer evSvr )
    {
        m_evSvr = evSvr;
    }

    public int size()
    {
        return devInfoVector.size();
    }

    /**
     * All the element accessors index the vector directly. An index outside 0..size()-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Device doElementAt(int index)
    {
      DevInfo di = (DevInfo) devInfoVector.elementAt(index);
      return di.deviceObj;
    }

    public String hwpathElementAt(int index)
    {
      DevInfo di = (DevInfo) devInfoVector.elementAt(index);
      return di.hwpath;
    }

    public String uidElementAt(int index)
    {
      DevInfo di = (DevInfo) devInfoVector.elementAt(index);
      return di.uid;
    }

    public String guidElementAt(int index)
    {
      DevInfo di = (DevInfo) devInfoVector.elementAt(index);
      return di.guid;
    }

    public String nodeWwnElementAt(int index)
    {
      DevInfo di = (DevInfo) devInfoVector.elementAt(index);
      return di.nodeWWN;
    }

    public int getFailCntElementAt(int index)
    {
      DevInfo di = (DevInfo) devInfoVector.elementAt(index);
      return di.failCnt;
    }

    public void setFailCntElementAt(int index, int failCnt)
    {
      DevInfo di = (DevInfo) devInfoVector.elementAt(index);
      di.failCnt = failCnt;
    }

    public void incFailCntElementAt(int index)
    {
      DevInfo di = (DevInfo) devInfoVector.elementAt(index);
      di.failCnt++;
    }

    public void removeElementAt(int index)
    {
      devInfoVector.removeElementAt(index);
    }

    /**
     * copy() method
     *
     * @param doVector - the DOVector to copy
     */ 

    public void copy(DOVector doVector) 
    {
        // Locks the source, which is the same monitor build() takes, so a copy never sees a source
        // that is only partly rebuilt.
        synchronized(doVector)
        {
            // Remove any existing elements
            devInfoVector.clear();
        
            for(int inc = 0; inc < doVector.size(); inc++)
            {
                // failCnt is not copied. Each copied entry keeps DevInfo's initial value of 1.
                DevInfo newDevInfo = new DevInfo();
                newDevInfo.uid = doVector.uidElementAt(inc);
                newDevInfo.guid = doVector.guidElementAt(inc);
                newDevInfo.nodeWWN = doVector.nodeWwnElementAt(inc);
                newDevInfo.hwpath = doVector.hwpathElementAt(inc);            
                // The Device references are shared with the source, not duplicated.
                newDevInfo.deviceObj = doVector.doElementAt(inc);

                devInfoVector.addElement(newDevInfo);
            }

            // Get the time of the doVector copied in
            time = doVector.getRefreshTime();
        }
    }

    /** 
     * getRefreshTime() method
     */ 

    public long getRefreshTime()
    {
        return time;
    }

   /**
    * build() method
    */

    public void build() 
    {

      // Same monitor that copy() takes on its source, so a rebuild and a copy from this instance
      // never interleave.
      synchronized(this)
      {
        // Get the dbSvr (DataBase server)
        DB_IF dbSvr =
                     (DB_IF) m_mgr.getServerInterface("DB_IfServer");

        // Make sure that the dbSvr is valid
        if (dbSvr == null)
        {
          GTrace.trace(this, 0x30000008,
              "Can't gain access to DBServer interface (dbSvr=null)");
          return;
        }

        // Get most recent time from the DB
        try {
          // On failure, time keeps its last value. The comparison below then usually skips the
          // rebuild.
          time = dbSvr.refresh();
        } 
        catch (RemoteException re)
        {
          GTrace.trace(this, 0x20000008, 
                  "DataBase 'refresh' failed: " + re);
        }

        // If the refresh times are the same we don't have to rebuild
        // the uid vector
        if (time != oldTime)
        {
          GTrace.trace(this, 8, "Rebuild DOVector with new DataBase");
          oldTime = time;

          // Get the DOLoader server
          DOLoaderIF doSvr = (DOLoaderIF) m_mgr.getServerInterface("DOLoaderServer");

          // Make sure the doSvr is valid
          if (doSvr == null)
          {
            GTrace.trace(this, 0x30000008,
                "Can't gain access to DOFactor interface (doSvr=null)");
            // Reset so the next build() sees a changed time and tries again rather than skipping.
            oldTime = 0;
            return;
          }

          // Get the uidList from the DataBase
          Vector uidList = new Vector();
          // On failure the vector is left as it is, and the next build() tries again.
          try {
            uidList = dbSvr.getUidList();
          }
          catch (RemoteException re)
          {
            GTrace.trace(this, 0x20000008,
                       "Can't getUidList(): " + re);
            oldTime = 0;
            return;
          }

          boolean uidFound;
          String uidStr;
          int j;

          // Get the count for uids in the newly rebuilt DataBase
          int cnt = uidList.size();
          // The DO's there were before this build, and how many of them are still in the uidList
          int oldCnt = devInfoVector.size();
          int kept = 0;

          // For each uid in the DataBase
          for(int i = 0; i < cnt; i++)
          {
            // Assume we haven't found the uid until we find it
            uidFound = false;

            // Get the Uid String
            uidStr = (String) uidList.elementAt(i);

            // Compare it to each uid in the doVector
            for(j = 0; j < devInfoVector.size(); j++)
            {
              DevInfo devInfo= (DevInfo) devInfoVector.elementAt(j);
              if (uidStr.compareTo(devInfo.uid) == 0)

              {
                // If we find it set the uidFound flag and break out
                uidFound = true;
                kept++;
                break;
              }
            }

            // Only add the uid if the uid wasn't found
            if (!uidFound)
            {
              // Create a new device info object
              DevInfo newDevInfo = new DevInfo();

              try
              {
                // If it is not found, build the DeviceObject and add it
                newDevInfo.deviceObj = doSvr.loadDeviceObject((String) uidList.elementAt(i));
                // The uid is stored only after loadDeviceObject succeeds. A failed load adds
                // nothing, and that uid is tried again only on a later rebuild.
                newDevInfo.uid = (String) uidList.elementAt(i);

                // Set the failed POLL count to 0
                newDevInfo.failCnt = 0;
                try {
                  // All fields come from LUN index 0. guid is vendorId, productId and serialNumber
                  // joined with no separator, e.g. "V"+"P"+"S" gives "VPS".
                  newDevInfo.nodeWWN = dbSvr.getUidLunIndexField((String) uidList.elementAt(i),0,"nodeWWN");
                  newDevInfo.hwpath = dbSvr.getUidLunIndexField((String) uidList.elementAt(i),0,"hwPath");
                  final String Vendor = dbSvr.getUidLunIndexField((String) uidList.elementAt(i),0,"vendorId"); 
                  final String Product = dbSvr.getUidLunIndexField((String) uidList.elementAt(i),0,"productId");
                  final String SerialNumber = dbSvr.getUidLunIndexField((String) uidList.elementAt(i),0,"serialNumber");
                  newDevInfo.guid = Vendor+Product+SerialNumber;
                  
                }
                catch (RemoteException re) {
                  // Only hwpath gets a marker. Fields not yet read stay null, and the entry is
                  // still added.
                  newDevInfo.hwpath = "hwPath not found";
                }

                GTrace.trace(this, 8,
                    "Add to DoVector-> " + uidList.elementAt(i));

                // Save this
                devInfoVector.addElement( newDevInfo );

                if (!firstTime)
                {
                   postEvent(newDevInfo,"Device Added",8);
                } // not first time
              }
              catch (RemoteException re)
              {
                GTrace.trace(this, 0x20000008, 
			"RemoteException - Could not add DO to list " + re);
              }
              catch (ClassNotFoundException cnfe)
              {
                GTrace.trace(this, 0x20000008, 
			"ClassNotFoundException - Could not add DO to list " + cnfe);
              }
            }
          }
          
          // Now make sure that there are no DO's left in the doVector
          // whose uid is no longer in the uidList
          if (oldCnt > kept)
          {
            // Go through all the DO's in the vector
            for (int i = 0; i < devInfoVector.size(); i++)
            {
              // Assume the DO is not in the uidList
              uidFound = false;

              DevInfo devInfo= (DevInfo) devInfoVector.elementAt(i);
              // For each uid in the uidList find out if it's in the doVector
              for(j = 0; j < uidList.size(); j++)
              {
                // Get the uid
                uidStr = (String) uidList.elementAt(j);

                // Compare it to the uid in the doVector
                if (uidStr.compareTo(devInfo.uid) == 0)
                {
                  // If we find it set the uidFound flag and break out
                  uidFound = true;
                  break;
                }
              }
              // If the uid in the doVector isn't in the uidList
              // remove it from the devInfoVector
              if (!uidFound)
              {
                GTrace.trace(this, 8,
                   "Remove from DoVector-> " + ((DevInfo) devInfoVector.elementAt(i)).uid);

                
                // devInfo was fetched before removal, so the event still has its fields. Removal
                // shifts later elements left, hence the i-- below so the element now at i is
                // checked.
                devInfoVector.removeElementAt(i);
                if (!firstTime)
                {
                   postEvent(devInfo,"Device Removed",9);
                } // not first time

                // Adjust the 'i' so we continue looking at the correct elements
                // after the one has been removed 
                i--;
              }
            }
          }
          // Reached only after a full rebuild. The early returns above leave firstTime true.
          firstTime = false;  // Now it's not! :)

        }
      } // synchronized
    } // build()

    /** 
     * postEvent() method
     *
     * Post a CPanEvent to the local event server
     */
    private void postEvent(DevInfo devInfo, String text, int severity)
    {
      // Callers pass severity 8 for an added device and 9 for a removed one. Any failure building
      // the event is traced and nothing is posted.
      CPanEvent event = null;

      // Allocate the CPanEvent for posting
      try {
        event = new CPanEvent();
      } catch (Exception e) {
        GTrace.trace(this, 0x30000008,
           "Failed to post event.");
        return;
      }
 
      //Fill in the message using setters
      try {
        event.setEventCode(198);
        event.setSeverity(severity);
        event.setText(text);
      } catch (Exception e) {
        GTrace.trace(this, 0x30000008,
          "Failed to set values so event could be posted..");
        return;
      }

      String sysObjId;
      try {
        // Any exception here gives "Unknown SysObjId". close() is skipped only if open()
        // throws.
        devInfo.deviceObj.open();
        try {
          sysObjId = devInfo.deviceObj.getSysObjID();
          GTrace.trace(this, 0x30000008, "postEvent - got sysObjId");
        } finally {
          devInfo.deviceObj.close();
        }
      } catch (Exception e) {
        sysObjId = "Unknown SysObjId";
      } 

      // Post the message
      EvPayload payload = new EvPayload( event, devInfo.hwpath, "ignore", devInfo.uid, sysObjId, devInfo.guid);
      // setEventServer must have been called before the first event is posted, i.e. before any
      // rebuild after the first.
      m_evSvr.postEvent( new SEvent(EvMap.CAT,
                                    EvMap.EV2, payload) );
    }

} // DOVector
