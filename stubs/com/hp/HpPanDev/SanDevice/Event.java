/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here. An event read from a device.
 */
package com.hp.HpPanDev.SanDevice;

import java.io.Serializable;
import java.util.Date;

public interface Event extends Serializable
{
    boolean getPositiveEvent();
    int getSeverity();
    int getEventCode();
    String getText();
    String getDeviceType();
    FruIdentifier getFruIdentifier();
    FruLocation getFruLocation();
    String getDeviceName();
    String getDeviceUniqueName();
    Date getDateTime();
    int getSequence();
    int getDeviceSequence();
}
