/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here. A controller log entry read from a device.
 */
package com.hp.HpPanDev.SanDevice;

import java.util.Date;

public interface PanLogEntry
{
    String getDeviceUniqueName();
    Date getDateTime();
    String getStringUnformatted() throws DeviceException;
}
