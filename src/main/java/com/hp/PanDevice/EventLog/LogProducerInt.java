package com.hp.PanDevice.EventLog;

import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.framework.ComponentMgr;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LogProducerInt extends Remote {
	/**
		* This is the producer method
		*
		* @param evSvr - Event Server to be used for posting and accessing events.
		* @param comps - The DOVector holding the devices to be polled.
		* @param mgr - ComponentMgr reference for accessing the Log_DB_IF.
		* @return - Nothing.
		*/
	public void go(LocalEventServer evSvr, DOVector comps, ComponentMgr mgr) throws RemoteException;
}
