package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.Device;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * DevicePolling Device List interface
 *
 *
 */

public interface DeviceListIF extends Remote 
{
    /**
     * This is the name used to bind the interface in RMI.
     */
    public static final String NAME = "EvPComponentIF";
        
    /**
     * dName is matched against device uids. DeviceList returns null when none matches.
     */
    public Device getDevice( String dName ) 
        throws RemoteException;
} // DeviceListIF
