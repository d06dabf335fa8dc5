package com.hp.PanDevice.EventLog;

import com.hp.PanDevice.PerfDB.PerfDevList;
import com.hp.PanDevice.PerfDB.PerfDevListElem;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;

import java.io.File;

/**
 * Deletes the oldest performance logs while the maximum database size
 * is exceeded. This class only functions properly as a thread.
 * 
 */
class PerfDeleteLog extends Thread {
	/**
	 * Counts passes chained by starting a new PerfDeleteLog before returning; every path that ends
	 * the chain sets it back to 0.
	 */
	static int threadCount=0;
	/**
	 * findUID result for a uid that is not in PerfDevList.
	 */
	static final int NODEV=-1;
	static final int MAXTHREADCOUNT=5;
	
	/**
	A new <tt>PerfDeleteLog</tt> is created just like a normal
	<tt>Thread</tt>.
	*/
	public PerfDeleteLog() {
	}

	/**
	This <tt>run()</tt> method is called in the same manner as a
	<tt>Thread</tt> and will perform the work described in the header for
	this class.
	*/
	public void run() {
		boolean minimumLogs=true;
		/*set the extension to search for and build a list of log 
		directories.*/
		PerfLogMgr plm = new PerfLogMgr(".log");
		/* get the base path name for the perf log */
		String basePath= plm.basePerfPathname();
		/*get a list of performance log Names*/
		String[] uidList=plm.directoryList(basePath);
		float totalSpace=plm.logSpace(uidList);
		/*set the flags and exit on excessive loop count.*/
		if(threadCount>MAXTHREADCOUNT) {
			/*Tells user program that no more devices can be processed.
			 */ 
			PerfDevList.setDeleteTime();
			// The guard stops the chain once the count passes MAXTHREADCOUNT, so with 5 the sixth
			// chained pass gives up without deleting anything.
			PerfDevList.setDPStatus(false);
			threadCount=0;
			GTrace.trace(this,0x10000008,
				"PerfDeleteLog: ran the maximum number of times without "+ 
				"deleting enough log\n"+
				"files to satisfy the maximum space space requirements.");
			return;
		}
		GetMinDaysLog(); 
		for(int i=0; i<uidList.length; i++) {
			int devListIndex=
			PerfDevList.findUID(uidList[i]);
			if(devListIndex==NODEV) {
				//the device was not found in the list.//
				//refresh the list//
				GTrace.trace(this,8,
					"PerfDeleteLog:" +
					"an unknown device was found, \n" +
					"Refreshing known list of devices.");
				// RPStatus stays true only while refreshDevList runs.
				PerfDevList.setRPStatus(true);
				PerfDevList.refreshDevList();
				PerfDevList.setRPStatus(false);
				//Call PerfDeleteLog again//
				PerfDeleteLog delLog = new PerfDeleteLog();
				// The new thread rescans every device against the refreshed list, so this run
				// returns without handling the remaining uids, and the restart counts toward
				// MAXTHREADCOUNT.
				delLog.start();
				threadCount++;
				return;
			}
			PerfDevListElem elem;
			try {
				elem = (PerfDevListElem)
					PerfDevList.devListV.elementAt(devListIndex);
			}
			catch(Exception e) {
				GTrace.trace(this,
					0x30000008,
					"\n"+e);
				// A failed element lookup ends the whole chain and reports deletion as finished.
				PerfDevList.setDeleteTime();
				PerfDevList.setDPStatus(false);
				threadCount=0;
				return;
			}
			// Deletes this device's oldest log, one at a time, while the logs take more than the
			// maximum space and more than the minimum number of logs remains.
			while(plm.logSpace(uidList)>maxSpace() && !plm.minLogs(uidList[i])) {
				String oldFile = elem.oldestFile();
				if(oldFile==null||oldFile.equals("")) {
					GTrace.trace(this,
						8,
						"PerfDeleteLog: a blank or null file path exists in devlist\n"+
						"Refresh started.");
					/*reset the list*/
					PerfDevList.setRPStatus(true);
					PerfDevList.refreshDevList();
					PerfDevList.setRPStatus(false);
					// Goes back to the minLogs check and asks elem again for its oldest file.
					continue;
				}
				File delFile = new File(oldFile);
				try {
					if(delFile.delete()) {
						GTrace.trace(this,
							8,
							"PerfDeleteLog: deleted "+oldFile);
						/*Create a path to the perf log.*/
						String uidFilename=basePath + 
							uidList[i];
						// After a successful delete the cached oldest path and dates in elem are
						// reloaded from disk, so the next oldestFile() names the next oldest log.
						File uidFile = new File(uidFilename);
						/*Get the date of the oldest log file.*/
						boolean oldest=true;
						long oldTimeStamp=0;
						long oldAvailableTimeStamp=0;
						/*Set oldFilePath to the oldest .log
						 present.*/
						String oldFilePath=plm.
								logSearch(uidFile,oldest);
						// An empty path means no .log file is left; elem then gets the empty path
						// and both dates stay 0.
						if(!oldFilePath.equals("")) {
							File fileName=new File(oldFilePath);
							if(fileName.isFile()) {
								oldTimeStamp = plm.logTime(fileName,oldest);
								oldAvailableTimeStamp=plm.oldestAvailableLogTime(uidList[i]);
							}
						}
						/*Update the time stamp for the list */
						elem.setOldFile(oldFilePath);
						elem.setOldDate(oldTimeStamp);
						elem.setOldAvailableDate(oldAvailableTimeStamp);
					}
					else {
						/*Unable to actually delete files.*/
						GTrace.trace
							(this,
							0x30000008,
							"PerfDeleteLog: delete() failed "+oldFile);
						// Leaves this device to the next pass, which the space check below starts.
						break;
					}
				}
				catch(SecurityException se) {
					GTrace.trace
						(this,
						0x30000008,
						"PerfDeleteLog: unable to delete "+
						oldFile+": "+se);
					break;
				}
			}
			GTrace.trace(this,
				0x10000008,
				"PerfDeleteLog: not deleting the log files.\n"+
				" the actual number of logs is less than\n"+
				" or equal to the minimum number of logs to keep\n"+
				" for "+uidList[i]);
		}
		/*Check to see if the minimum logs were reached.*/
		for(int i=0; i<uidList.length;i++) {
			// minimumLogs stays true only if every device is down to its minimum; the chain then
			// stops even if the space limit is still exceeded.
			if(!plm.minLogs(uidList[i])) {
				minimumLogs=false;
				break;
			}
		}
		if(minimumLogs) {
			//Tells user program that no more devices can be processed.//
			PerfDevList.setDeleteTime();
			PerfDevList.setDPStatus(false);
			threadCount=0;
			return;
		}
		/*Compare the space for performance databases
		   with the maximum allowed space.*/
		totalSpace=plm.logSpace(uidList);
		/*Run again, if the maximum size is exceeded.*/
		if(totalSpace>maxSpace()) {
			/*Call PerfDeleteLog again and set the
			PerfDeleteLog status flag to true.*/
			PerfDevList.setDPStatus(true);
			// DPStatus stays true while another pass is still to run.
			PerfDeleteLog delLog = new PerfDeleteLog();
			delLog.start();
			threadCount++;
			return;
		}
		/*Set the DPStatus and deletion time files.*/
		PerfDevList.setDeleteTime(); 
		PerfDevList.setDPStatus(false);
		/*Clear the thread recursion counter.*/
		threadCount=0; 
	}

	/**
	 * With the default "0", any nonzero log space starts another pass; a value that is not a
	 * number throws NumberFormatException out of run().
	 */
	private int maxSpace() {
		String MAXVALUE="0";
		PanConfigParams pcgParams = new PanConfigParams();
		String strSpace=pcgParams.getKeyValue(
				"PERFORMANCE_DB_MAX_SIZE",MAXVALUE);
		int mSpace=Integer.parseInt(strSpace);
		return mSpace;
	}

	/**
	 * Defaults to 90 when PERFORMANCE_KEEP_MIN_LOGS is not set; the count is parsed with the same
	 * rule as maxSpace().
	 */
	private int GetMinDaysLog() {
		String MINLOGS="90"; 
		PanConfigParams pcgParams = new PanConfigParams();
		String strMinLogs=pcgParams.getKeyValue(
				"PERFORMANCE_KEEP_MIN_LOGS",MINLOGS);
		int minCount=Integer.parseInt(strMinLogs);
		return minCount;
	}
}
