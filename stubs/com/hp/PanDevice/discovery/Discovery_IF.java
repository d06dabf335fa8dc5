/*
 * Stand-in for the interface of the device discovery service, which is not available here.
 * Discovery implements it.
 */
package com.hp.PanDevice.discovery;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Discovery_IF extends Remote
{
    /** Rescans the devices of host. */
    void discover(String host, boolean wait) throws RemoteException;
}
