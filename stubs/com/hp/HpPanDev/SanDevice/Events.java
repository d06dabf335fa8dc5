/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here. A device that keeps events: readEvents takes the pending ones.
 */
package com.hp.HpPanDev.SanDevice;

import java.rmi.RemoteException;

public interface Events
{
    void readEvents() throws DeviceException, RemoteException;
    int getEventCount() throws DeviceException, RemoteException;
    Event getEvent(int index) throws DeviceException, RemoteException;
}
