/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here. A device that returns raw performance pages (3 = performance, 4 = port statistics).
 */
package com.hp.HpPanDev.SanDevice;

import java.rmi.RemoteException;

public interface Performance
{
    byte[] readRawPerformanceData(int pageCode, int maxLen) throws DeviceException, RemoteException;
}
