package com.hp.PanDevice.EventLog;

import com.hp.jcore.eventserver.LocalEventServer;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface for cleaning up the stored log information.  Logs
 * can be over size limit or over day limit.
 * 
 */
public interface LogCleanerInt extends Remote {

	/**
		* Removes the log entries of the devices in the DOVector according
		* to the configured limits.
		*
		* @param evSvr - Event Server.
		* @param comps - The DOVector holding the devices to be cleaned.
		* @return - Nothing.
		*/
	public void cleanLogs(LocalEventServer evSvr, DOVector comps) throws RemoteException;

}
