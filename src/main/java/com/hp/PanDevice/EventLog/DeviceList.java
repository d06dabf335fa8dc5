package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.Device;
import com.hp.PanUtils.GTrace;
import com.hp.jcore.framework.ComponentMgr;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote lookup of device objects held in a DOVector
 *
 */

public class DeviceList extends UnicastRemoteObject implements DeviceListIF
{
    /**
     * This hides DeviceListIF.NAME. Code that goes through DeviceList sees "DeviceList", and code
     * that goes through the interface sees "EvPComponentIF".
     */
    public static final String NAME = "DeviceList";

    /**
     * The ComponentMgr for this instance.
     */
    private ComponentMgr m_mgr = null;

    /**
     * The DOVector instance for this DeviceList instance.
     */
    private DOVector m_doVector = null;

    /**
     * DeviceList constructor
     *
     * @param mgr
     *            The ComponentMgr for this session.
     * @param doVector
     *            The DeviceObject Vector held by EvPComponent.
     */
    public DeviceList(ComponentMgr mgr, DOVector doVector)
        throws RemoteException
    {
        super();
        GTrace.trace(this, 2, "DeviceList() constructor called.");
        m_mgr       = mgr;
        m_doVector  = doVector;
    }

    public Device getDevice( String dName ) throws RemoteException
    {
        GTrace.trace( this, 8,
            "getDevice("+dName+")" );

        Device dObj = null;

        // Searches a private snapshot taken under the shared DOVector's lock, so a concurrent
        // rebuild can't shift entries mid-loop. The returned Device is still the shared object.
        DOVector dov = new DOVector(m_mgr);
        dov.copy(m_doVector);

        for (int i = 0; i < dov.size(); i++) {
            GTrace.trace( this, 8,
                "getDevice(): uidElementAt(" + i + "): " +
                dov.uidElementAt(i));
            // Exact, case-sensitive uid match, and the first match wins. A null dName throws
            // NullPointerException.
            if (dName.equals(dov.uidElementAt(i))) {
                dObj=dov.doElementAt(i);
                GTrace.trace( this, 8,
                    "getDevice() found: " + dov.uidElementAt(i) );
                break;
            } // found device
        } // loop looking for device

        if (dObj == null) {
            GTrace.trace( this, 8,
                "getDevice() no device found");
        }

        // null when no uid matches.
        return dObj;

    } // getDevice()
} // DeviceList
