package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.Array2001Obj.Array;
import com.hp.HpPanDev.SanDevice.DeviceException;
import com.hp.HpPanDev.SanDevice.Logging;
import com.hp.PanDevice.LogDB.Log_DB_IF;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;
import com.hp.PanUtils.Message.Message;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.jcore.framework.ComponentMgr;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.LinkedList;

/**
 * This class is implemented as a producer which obtains log information from the devices.
 * 
 * This producer accesses each device, checks whether it supports logging and only logs off those.  It opens
 * the device and then accesses specific functions such as getLogEntry(),  getLogEntryCount(), etc. for
 * obtaining the log information.
 * 
 * The logs are read into a linked list payload and posted to the given LocalEventServer.
 */
public class LogProducer extends  UnicastRemoteObject implements LogProducerInt {

	private static ComponentMgr m_mgr;
	private static final int MAX_NUM_OF_LOGS = 1024;


	// Use a version string when loading to make sure we are loading right file.
	private static final String LogProducerVersion = "10132000.1528";

	public static final String DEFAULT_POLLER_LOG_FILE = "cvsdm_ctrlr_log_poll.log";
	public static final String DEFAULT_POLLER_LOG_FILE_DIR = ".." + File.separatorChar + "commandview" +
		File.separatorChar + "server" + File.separatorChar+ "logs"+ File.separatorChar;

	private String pollfreq = "", nodeWWN = "";

	private PanConfigParams config;
	private static Message messages = new Message("com.hp.PanDevice.EventLog.logProducer");

	/**
	 * constructor reads the controller log poll frequency from the configuration
	 */
	public LogProducer() throws RemoteException {

		this.config = new PanConfigParams();
		this.pollfreq = config.getKeyValue( "POLL_FREQ_CTLR_LOG", "UNKNOWN");
	}
	/**
		* This is the producer method
		*
		* @param evSvr - Event Server to be used for posting and accessing events.
		* @param comps - The DOVector holding the devices to be polled.
		* @param mgr - ComponentMgr reference for accessing the Log_DB_IF.
		* @return - Nothing.
		*/
	public void go(LocalEventServer evSvr, DOVector comps, ComponentMgr mgr) {

		int cnt = 0, p = 0;
		long pollDate = -1;
		LinkedList<Object> pl = new LinkedList<Object>();

		m_mgr = mgr;

		GTrace.trace(this, 2048, "> > > > > in LogProducer   Version: " + LogProducerVersion);
        
		boolean opened = false;
		boolean errTraced = false;

		//
		// Go through each of the device objects and log off the logs only if they support logging.
		// 
		// For each log entry read, create a payload linked list and post the linked list to the event server
		// in MAX_NUM_OF_LOGS or so entries per event.
		//
		for( int incr = 0; incr < comps.size(); incr++ ) {

			// Reset errTraced as we are now up to the next component.
			errTraced = false;
			// The database's node WWN names the device in a failure message until the device's own is read.
			nodeWWN = comps.nodeWwnElementAt(incr);

			// Make sure we keep other people off this component while status is being obtained.
			synchronized( comps.doElementAt(incr) ) {

				// This determines if the device supports logging.
				if( comps.doElementAt(incr) instanceof Logging ) {

					try {
						comps.doElementAt(incr).open();
						opened = true;

						nodeWWN = comps.doElementAt(incr).getWWNameNode();

						((Logging)(comps.doElementAt(incr))).readLogEntries(p, pollDate);

						cnt = ((Logging)(comps.doElementAt(incr))).getLogEntryCount();
						GTrace.trace(this, 2048, "We have " + cnt + " log entries to read");
					}
                    catch( DeviceException de ) {
                        GTrace.trace(this, 0x20000800, "Device Exception : " + de );

						Object[] objs = { nodeWWN, pollfreq, de.getMessage() };

						writeSWLogPollerRan((Array)(comps.doElementAt(incr)), messages.getStr("pollerFailed", objs));

						try {
							if( opened ) {
								comps.doElementAt(incr).close();
							}
						}
						catch( DeviceException ignoredDe ) {
						}
						catch( RemoteException ignoredRe ) {
						}
						opened = false;
						continue;
                    }
                    catch( RemoteException re ) {
                        GTrace.trace(this, 0x20000800, "Remote Exception : " + re );

						Object[] objs = { nodeWWN, pollfreq, re.getMessage() };

						writeSWLogPollerRan((Array)(comps.doElementAt(incr)), messages.getStr("pollerFailed", objs));

						try {
							if( opened ) {
								comps.doElementAt(incr).close();
							}
						}
						catch( DeviceException ignoredDe ) {
						}
						catch( RemoteException ignoredRe ) {
						}
						opened = false;
						continue;
					}
					catch( Exception e ) {
                        GTrace.trace(this, 0x20000800, "Exception : " + e );

						Object[] objs = { nodeWWN, pollfreq, e.getMessage() };

						writeSWLogPollerRan((Array)(comps.doElementAt(incr)), messages.getStr("pollerFailed", objs));

						try {
							if( opened ) {
								comps.doElementAt(incr).close();
							}
						}
						catch( DeviceException ignoredDe ) {
						}
						catch( RemoteException ignoredRe ) {
						}
						opened = false;
						continue;
					}

					//
					// It is necessary to log off each log entry so they can be parsed separately.
					//
					// pos = position
					// cnt = count
					//
					for( int pos = 0; pos < cnt; pos++) {

						try {
							//
							// Log the log entry, currently as a string, but may become an object.  For now
							// retrieve the line and it will be appending to the ASCII text file.
							//
							pl.add(((Logging)(comps.doElementAt(incr))).getLogEntry(pos));

							// If we have MAX_NUM_OF_LOGS in the list, then post an event for the Consumer
							// or if we have gotten all the even though we do not have MAX_NUM_OF_LOGS
							// post as well.  This will keep events of any significant size from being overwhelming.
							if( (pl.size() == MAX_NUM_OF_LOGS) || (pos+1) == cnt ) {

								GTrace.trace(this, 2048, "Posting to LogConsumer " 
																				+ pl.size() + " log entries");
								evSvr.postEvent( new SEvent(EvMap.CAT, EvMap.LG0, pl) );

								// And make sure we start a new list for the next entries
								pl = new LinkedList<Object>();
							}
						}
						catch( DeviceException de ) {
							GTrace.trace(this, 0x20000800, "Device Exception : " + de );
	
							Object[] objs = { nodeWWN, pollfreq, de.getMessage() };
	
							writeSWLogPollerRan((Array)(comps.doElementAt(incr)), messages.getStr("pollerFailed", objs));
	
							errTraced = true;
						}
						catch( RemoteException re ) {
							GTrace.trace(this, 0x20000800, "Remote Exception : " + re );
					
							Object[] objs = { nodeWWN, pollfreq, re.getMessage() };

							writeSWLogPollerRan((Array)(comps.doElementAt(incr)), messages.getStr("pollerFailed", objs));

							errTraced = true;
						}
						catch( Exception e ) {
							e.printStackTrace();
					
							Object[] objs = { nodeWWN, pollfreq, e.getMessage() };

							writeSWLogPollerRan((Array)(comps.doElementAt(incr)), messages.getStr("pollerFailed", objs));

							errTraced = true;
						}
					}

					// Entries read before an unreadable last one are posted with their own device.
					if( pl.size() > 0 ) {
						evSvr.postEvent( new SEvent(EvMap.CAT, EvMap.LG0, pl) );
						pl = new LinkedList<Object>();
					}

					// If everything went as planned, it should all be read off now and so there was a successful poll
					if( !errTraced ) {
						Object[] objs = { nodeWWN, pollfreq, cnt };

						writeSWLogPollerRan((Array)(comps.doElementAt(incr)), messages.getStr("pollerRan", objs));
					}

					if( opened ) {
						//
						// We do not want requests to start and not be completed, close it down
						//
						try {
							comps.doElementAt(incr).close();
						}
						catch( DeviceException de ) {
						}
						catch( RemoteException re ) {
						}
						opened = false;
					}
				}
			}
		}

		//
		// At the end of producing log events, update the poller file.
		// Its modification time marks the end of the last poll.
		//
		String pollerFileStr = config.getKeyValue( "POLLER_LOG_FILE", DEFAULT_POLLER_LOG_FILE);
		String pollerFileDir = config.getKeyValue( "POLLER_LOG_FILE_DIR", DEFAULT_POLLER_LOG_FILE_DIR);

		Date tstDate = new Date();

		File tstFile = new File(pollerFileDir + pollerFileStr);

		try {
			// create the file if it does not exist, then set its time to now.
			tstFile.createNewFile();
			tstFile.setLastModified(tstDate.getTime());
		}
		catch( Exception lme ) {
			GTrace.trace(this, 0x20000800, "Unable to create poller log file, exception : " + lme.getMessage());
		}
		
		GTrace.trace(this, 2048, "< < < < < out LogProducer");
	}

	/**
	 * Write a software log entry with the given message.
	 * 
	 */
	private void writeSWLogPollerRan( Array array, String myMsg ) {

		Log_DB_IF lgSvr = null;

		lgSvr = (Log_DB_IF)m_mgr.getServerInterface("LogDB_IfServer");

		if(lgSvr == null) {
			GTrace.trace(this, 0x20000800, "Can't gain access to LogDBServer interface (server=null)");
			return;
		}

		try {
			lgSvr.createSoftwareLog(myMsg);
		}
		catch( RemoteException lme ) {
			GTrace.trace(this, 0x20000800, "Remote Exception : " + lme);
		}
	}
}
