package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.Device;
import com.hp.HpPanDev.SanDevice.Performance;
import com.hp.PanDevice.PerfDB.PerfDevList;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.eventserver.SEvent;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class PerfProducer extends UnicastRemoteObject implements PerfProducerInt
{
    ////////////////////////////////////////
    // Public methods ////////////////////
    ////////////////////////////////////////

    /**
     * Construct a new PerfProducer object.
     *
     * This method will construct a new remote PerfProducer object.
     *
     * @exception RemoteException
     */

    public PerfProducer ()
	throws RemoteException
    {
	super();
    }

    /**
     * Dump all performance logs to the event server.
     *
     * This method reads the performance and port statistics pages of
     * each performance capable device and posts them to the event server.
     *
     * @param evSvr the event server
     * @param doVector vector of DO in each domain.
     */

    public void go(LocalEventServer evSvr, DOVector doVector)
    {
	Device dO;  // Current device object.

	PanConfigParams tune = new PanConfigParams();  // Tunable parameters.

                //
                // Iterate through the DO's.
                //

	for (int doInc = 0; doInc < doVector.size(); doInc++) {
	    synchronized (doVector.doElementAt(doInc)) {
		if (doVector.doElementAt(doInc) instanceof Performance) {
		    perfLog = null;
                    
		    portStatisticsLog = null;

		    // Open the device.

		    try {
			GTrace.trace (this, 8, "PerfProducer:go:DO open() for element " + doInc);

			doVector.doElementAt(doInc).open();
		    }
		    catch(Exception opex) {
			GTrace.trace (this, 8, "PerfProducer:go:open failed for DO element "
                                + doInc + ":\n" + opex);

			continue;
		    }
                                //
                                // Read the performance data from the device.
                                //
		    try {
			dO = doVector.doElementAt(doInc);
			devId = doVector.uidElementAt(doInc);
                        Performance pF = (Performance) dO;

                        //
                        // Gather the performance page and post it.
                        // 
                        PfPayload encapPayload;

                        perfLog = pF.readRawPerformanceData(3, MAXLEN);

                        if ( perfLog != null ) {
                               encapPayload = new PfPayload(perfLog,devId);

		               evSvr.postEvent(new SEvent(EvMap.CAT, EvMap.PL1, encapPayload));
                            } else {
                                   GTrace.trace (this, 0x20000008, "PerfProducer:go():readRawPerformanceData():perfpage buffer is null");
                            }
                        //
                        // Gather the statistics page and post it.
                        //

                        portStatisticsLog = pF.readRawPerformanceData(4, MAXLEN);

                        if ( portStatisticsLog != null ) {
                               encapPayload = new PfPayload(portStatisticsLog,devId);

		               evSvr.postEvent(new SEvent(EvMap.CAT, EvMap.PL2, encapPayload));
                            } else {
                                   GTrace.trace (this, 0x20000008, "PerfProducer:go():readRawPerformanceData():port statistics buffer is null");
                            }
		    }
		    catch(Exception rdex) {
                                    //
				    // Something went wrong in reading the
				    // performance page.  We close and ignore
				    // errors.
                                    //

				    try {
					GTrace.trace (this, 8, "PerfProducer:go:readRawPerformance failed for DO element "
                                            + doInc+":\n"+rdex);

					doVector.doElementAt(doInc).close();
				    }
				    catch(Exception clex1) {
					GTrace.trace (this, 8, "PerfProducer:go:readRawPerformance and close() failed for DO element "
                                                + doInc + ":\n" + clex1);
				    }

			continue;
		    }

                                //
		                // Close the device before the next device is read
                                //

		    try {
			GTrace.trace (this, 8, "PerfProducer:go:normal DO close() for DO element "
                                + doInc);

			doVector.doElementAt(doInc).close();
		    }
		    catch(Exception clex2) {
			GTrace.trace (this, 8, "PerfProducer:go:normal close() failed for DO element "
                                + doInc + ":\n" + clex2);
		    }
		}
	    }
	}

                //
                // Post the null log when neither log creation
                // nor rp is active.
                //

	if (PerfDevList.createStatus() != true &&
	    PerfDevList.rpStatus() != true) {
	    PfPayload nullPayload = new PfPayload(nullLog, null);

	    evSvr.postEvent (new SEvent(EvMap.CAT, EvMap.PL0, nullPayload));

			//
			// Set the delete time for performance log
			// files when in startup.
			//

	    if (PerfDevList.startupStatus())
		    PerfDevList.setDeleteTime();
	}

                //
                // Dump the device list for traceability. Off by
                // default.
                //

	String devListDump = tune.getKeyValue ("PERFORMANCE_LOG_DEVLIST_TRACE","OFF");

	if ( devListDump.equals("ON") ) {
	       PerfDevList.dumpDevList();
	    }
    }

    ////////////////////////////////////////
    // Private data //////////////////////
    ////////////////////////////////////////

    private byte[] perfLog = new byte[0];
    private byte[] nullLog = new byte[0];
    private byte[] portStatisticsLog = new byte[0];
    private String devId = "";
    private final int MAXLEN = 183477;
}
