package com.hp.PanDevice.EventLog;

import com.hp.jcore.eventserver.LocalEventServer;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface PerfProducerInt extends Remote
{
    /**
     * Dump all performance logs to the event server.
     *
     * @param evSvr the event server
     * @param doVector vector of DO in each domain.
     */

    public void go(LocalEventServer evSvr, DOVector doVector)
	throws RemoteException;
}
