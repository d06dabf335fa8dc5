package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.DeviceException;
import com.hp.HpPanDev.SanDevice.PanLogEntry;
import com.hp.PanDevice.LogDB.LogFileIntf;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;
import com.hp.jcore.eventserver.LocalEventListener;
import com.hp.jcore.eventserver.SEvent;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 * This class is implemented as a consumer which takes controller log entries and writes them to a log file.
 * 
 * The format of the logs is designed to make it quite easy to parse through the logs in question.
 * 
 *		<BASE-DIR> + "/device/" 
 *				+ Device_Unique_Name + "/"
 *				+ Year (CCYY) + "-" 
 *				+ Month (MM) + "/"
 *				+ Date (DD) + "-ctrlr.log"
 * 
 *
 * The base directory is defined in the PanConfigParams in the variable BASE_LOG_DIR.
 * 
 */
public class LogConsumer extends LocalEventListener {

	// Used throughout this class, the BASE_LOG_DIR key that is read from the config
	// and a default directory to use if it is not there.
	private static final String BASE_LOG_DIR = "BASE_LOG_DIR";
	private static final String DEFAULT_BASE_LOG_DIR = ".." + File.separatorChar + "commandview" + 
														File.separatorChar + "server" + 
														File.separatorChar+ "logs"+ File.separatorChar ; 

	private PanConfigParams config;


    /**
     * constructor takes an event id as a paramater. Calls its super class'
     * constructor.
     *
     * @param id - One of the event IDs defined in the LocalEventServer interface
     * @return - None.
     */
    public LogConsumer (long id) {
        // Call super class' to set its masks
        super(id);

		this.config = new PanConfigParams();
    }

    /**
     * This is the consumer method
     *
     * @param e - An event payload to be processed can be taken apart by further methods.
     * @return - Nothing.
     */
    public void processEvent(SEvent e) {

		String logDir = null;			// Really the base log directory
		String thislogDir = null;		// The full directory for the current log
		String lastlogDir = null;		// The full directory for the last log
		PanLogEntry le = null;			// Log entry element within the LinkedList
		LogFileIntf out = null;			// Log file interface to append ASCII lines

		LinkedList thisLogG = (LinkedList)(e.getPayload());

		try {

			//
			// Firstly obtain the device unique name from one of the log entries and 
			// build the directory for it under the BASE-DIR.  
			//

			le = (PanLogEntry)(thisLogG.get(0));

			// Obtain the base directory and add on the device subdirectory
			logDir = config.getKeyValue( BASE_LOG_DIR, DEFAULT_BASE_LOG_DIR);
			logDir += (File.separatorChar + "device");

			logDir += (File.separatorChar + "" + ((le.getDeviceUniqueName()).toUpperCase()));
	
			for( int incr = 0; incr < thisLogG.size(); incr++ ) {
	
				//
				// Obtain the log entry and parse its date so we can organize into directories properly.
				//
	
				le = (PanLogEntry)(thisLogG.get(incr));
	
				Date ld = le.getDateTime();
				Calendar lc = new GregorianCalendar();
				lc.setTime(ld);
	
				//
				// With this calendar entry now exists, querying the calendar can furnish the
				// year, and month
				//

				thislogDir = logDir + File.separator + "" + (lc.get(Calendar.YEAR));

				// Month is zero-based so add one
				if( (lc.get(Calendar.MONTH)) < 9 )
					thislogDir += ("-" + "0" + (lc.get(Calendar.MONTH) + 1) );
				else
					thislogDir += ("-" + (lc.get(Calendar.MONTH) + 1) );
	
				//
				// Check directory to make sure it exists and create it if it does not.
				// 
				
				File tstdir = new File(thislogDir);

				if( !tstdir.isDirectory() ) {
					// Attempt to make the logDir directories and subdirectories if needed.
					if( ! tstdir.mkdirs() ) {
						// We failed for some reason to create the log directory!
						System.err.println("ERROR : Unable to create the log directory! : " + thislogDir);
						System.err.println("ERROR : Unable to process the logs!");
					}
				}
	
				//
				// The log specifies a calendar day so retrieve it and create the the ASCII text file, add
				// the string format log entry to the log.
				//
	
				if( (lc.get(Calendar.DAY_OF_MONTH)) < 10 )
					thislogDir += (File.separator + "0" + (lc.get(Calendar.DAY_OF_MONTH) ) );
				else
					thislogDir += (File.separator + "" + (lc.get(Calendar.DAY_OF_MONTH) ) );
	
				thislogDir += ("-ctrlr.log");
	
				if( !thislogDir.equals(lastlogDir) ) {
	
					lastlogDir = thislogDir;
		
					if( out != null ) {
		
						out.close();
					}
		
					//
					// A new day file is needed, close the previous one and open this one.
					//

					out = new LogFileIntf();
		
					// Append the log entry to the existing file
		
					out.open(thislogDir); 
				}
				out.write(le.getStringUnformatted());
			}
		}
		catch(RemoteException re) {
			//
			// Perhaps the opening of the file failed for some reason.
			//
			GTrace.trace(re, this, 0x20000800, "Remote Exception in LogConsumer.processEvent() " + re);
		}
		catch(DeviceException de) {
			//
			// Perhaps the opening or closing of a file failed for some reason.
			//
			GTrace.trace(de, this, 0x20000800, "Device Exception in LogConsumer.processEvent() " + de);
		}
		finally {
			// The file last opened is closed even when a write failed.
			if( out != null ) {
				try {
					out.close();
				}
				catch(RemoteException re) {
					GTrace.trace(re, this, 0x20000800, "Remote Exception closing the log file " + re);
				}
			}
		}
	}
}
