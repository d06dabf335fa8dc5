package com.hp.PanDevice.EventLog;

import com.hp.PanDevice.LogDB.LogDBServerFactory;
import com.hp.PanDevice.LogDB.Log_DB_IF;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;
import com.hp.jcore.eventserver.LocalEventServer;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Removes stored log entries of the disk arrays that are over the configured
 * day or size limits.  It does not access the event server at all.
 *
 * It scans the device vector to access device types.
 * 
 */
public class LogCleaner extends UnicastRemoteObject implements LogCleanerInt {

	// Used throughout this class, the BASE_LOG_DIR key that is read from the config
	// and a default directory to use if it is not there.
	private static final String BASE_LOG_DIR = "BASE_LOG_DIR";
	private static final String DEFAULT_BASE_LOG_DIR = ".." + File.separatorChar + "commandview" + 
														File.separatorChar + "server" + 
														File.separatorChar+ "logs"+ File.separatorChar ; 

	// Version string traced when the cleaner runs.
	private static final String LogCleanerVersion = "10022001.1124";

	/**
	 * constructor has null implementation
	 */
	public LogCleaner() throws RemoteException {}
    /**
     * This is the cyclic consumer method
     * Access the Log_DB_IF remote object and remove requested log entries.
     *
     * @param evSvr - Event Server, not used.
     * @param comps - The DOVector holding the devices to be cleaned.
     * @return - Nothing.
     */
    public void cleanLogs(LocalEventServer evSvr, DOVector comps) {

        String uniqName = null;
		String type = null;
        PanConfigParams config = new PanConfigParams();

        GTrace.trace(this, 2048, "> > > > > in LogCleaner   Version: " + LogCleanerVersion);
        
		for( int incr = 0; incr < comps.size(); incr++ ) {

			// Make sure nobody else messes with this component as we are obtaining status.
			synchronized( comps.doElementAt(incr) ) {
				try {
					type = comps.doElementAt(incr).getType();
					if ( type.equalsIgnoreCase("DiskArray") ) {

						try {
							uniqName = comps.doElementAt(incr).getUniqueName().toUpperCase();

							// Obtain a remote object to talk to the Log_DB_IF on the local server
							Log_DB_IF lgSvr = LogDBServerFactory.getLogDBServer("localhost");
			
							if( lgSvr != null ) {
								// The remote server exists

								// Remove any logs older than the maximum days the configuration specifies
								String objString = config.getKeyValue("LOG_MAXIMUM_DAYS", "UNDEFINED");
								if( ! objString.equals("UNDEFINED")) {
									// The days given exists, convert to int and call removeLogs for date

									int days = Integer.parseInt(objString);

									if (days >= 1) {
										// Obtain a Calendar for starting today's date and move back number of days specified

										Calendar enddateCal = new GregorianCalendar();
										enddateCal.add(Calendar.DATE, (-days));
										lgSvr.removeLogs(enddateCal.getTime(), uniqName, null, 127 );
									}
									else {
										// Error, something is wrong with the LOG_MAXIMUM_DAYS value so trace error
										GTrace.trace(this, 0x30000800, 
													"LogCleaner : LOG_MAXIMUM_DAYS in PanConfigParams must be greater than 0");
									}
								}
								else {
									// Error, LOG_MAXIMUM_DAYS does not appear in the configuration
									GTrace.trace(this, 0x30000800, 
													"LogCleaner : LOG_MAXIMUM_DAYS is not defined in PanConfigParams, not removing any logs based on date");
								}


								// Obtain the maximum size allotment for storing logs on disk
								objString = config.getKeyValue("LOG_TOTAL_MAXIMUM_MEGABYTES", "UNDEFINED");
								if( ! objString.equals("UNDEFINED")) {
									// The maximum megabytes given exists, convert to long and call removeLogs for size

									long compBytes = Long.parseLong(objString);

									if (compBytes >= 1) {
		
										long curSize = lgSvr.totalLogBytes(uniqName);

										// If total log bytes is above the maximum megabytes given
										// perform a removal operation.
										if ( compBytes * 1024 * 1024 < curSize ) {
											lgSvr.removeLogs(compBytes, uniqName, null, 127 );
										}
									}
									else {
										// Error, something is wrong with the LOG_TOTAL_MAXIMUM_MEGABYTES value so trace error
										GTrace.trace(this, 0x30000800, 
													"LogCleaner : LOG_TOTAL_MAXIMUM_MEGABYTES in PanConfigParams must be greater than 0");
									}
								}
								else {
									// Error, LOG_TOTAL_MAXIMUM_MEGABYTES does not appear in the configuration
									GTrace.trace(this, 0x30000800, 
													"LogCleaner : LOG_TOTAL_MAXIMUM_MEGABYTES is not defined in PanConfigParams, not removing any logs based on size");
								}
							}
						}
						catch( Exception legae) {
							GTrace.trace(legae,this, 0x20000800, "Exception in LogCleaner.cleanLogs() " + legae);
						}
					}
				}
				catch( RemoteException re ) {
					GTrace.trace(this, 0x20000800, "Remote Exception : " + re);
				}
			}
		}
		GTrace.trace(this, 2048, "< < < < < out LogCleanerProducer");
        
    }
}
