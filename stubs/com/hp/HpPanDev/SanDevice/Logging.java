/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here. A device that keeps controller log entries: readLogEntries takes the pending ones.
 */
package com.hp.HpPanDev.SanDevice;

import java.rmi.RemoteException;

public interface Logging
{
    void readLogEntries(int position, long since) throws DeviceException, RemoteException;
    int getLogEntryCount() throws DeviceException, RemoteException;
    PanLogEntry getLogEntry(int index) throws DeviceException, RemoteException;
}
