/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here. A device that returns the log pages of its disks.
 */
package com.hp.HpPanDev.SanDevice;

import java.rmi.RemoteException;

public interface DiskPerformance
{
    String[] readFruIds() throws DeviceException, RemoteException;
    byte[] readDiskLogData(String fruId, byte pageCode, int maxLen) throws DeviceException, RemoteException;
}
