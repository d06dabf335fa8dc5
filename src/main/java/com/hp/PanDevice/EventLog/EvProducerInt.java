package com.hp.PanDevice.EventLog;

import com.hp.jcore.eventserver.LocalEventServer;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Event Producer Interface 
 */

public interface EvProducerInt extends Remote {
	
	/**
	 * Reads events from each device in the vector and posts them to evSvr, as a remote RMI method.
	 */
	public void getEvents(LocalEventServer evSvr, DOVector devices) throws RemoteException;
}
