/*
 * Stand-in for the interface of the device database server, which is not available here.
 * DBServer implements it.
 */
package com.hp.PanDevice.DeviceDB;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface DB_IF extends Remote
{
    /** When the database last changed, in milliseconds. */
    long refresh() throws RemoteException;

    /** The distinct unique ids, in database order. */
    Vector getUidList() throws RemoteException;

    /** Field field of the lun-th record of uid. */
    String getUidLunIndexField(String uid, int lun, String field) throws RemoteException;
}
