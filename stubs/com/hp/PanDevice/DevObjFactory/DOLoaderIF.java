/*
 * Stand-in for the interface of the device object factory, which is not available here.
 * DOLoader implements it.
 */
package com.hp.PanDevice.DevObjFactory;

import com.hp.HpPanDev.SanDevice.Device;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DOLoaderIF extends Remote
{
    Device loadDeviceObject(String uid) throws RemoteException, ClassNotFoundException;
}
