/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here.
 */
package com.hp.HpPanDev.SanDevice;

import java.rmi.RemoteException;
import java.util.GregorianCalendar;

public interface Device
{
    void open() throws DeviceException, RemoteException;
    void close() throws DeviceException, RemoteException;
    String getType() throws RemoteException;
    int getStatus() throws DeviceException, RemoteException;
    void setRealTimeClock(GregorianCalendar time) throws DeviceException, RemoteException;
    String getUniqueName() throws DeviceException, RemoteException;
    String getName() throws DeviceException, RemoteException;
    String getWWNameNode() throws DeviceException, RemoteException;
    String getSysObjID() throws DeviceException, RemoteException;
    String getVendorName() throws DeviceException, RemoteException;
    String getProductNumber() throws DeviceException, RemoteException;
    String getProductRevision() throws DeviceException, RemoteException;
    String getSerialNumber() throws DeviceException, RemoteException;
    String getFirmwareVersion() throws DeviceException, RemoteException;
    String getHardwareVersion() throws DeviceException, RemoteException;
    String getConcatenatedName() throws DeviceException, RemoteException;
    String getCaption() throws DeviceException, RemoteException;
    String getManagementURLIcon() throws DeviceException, RemoteException;
    String getManagementURL() throws DeviceException, RemoteException;
    String getManagementURLLabel() throws DeviceException, RemoteException;
    String getAssetNumber() throws DeviceException, RemoteException;
    String getContactPerson() throws DeviceException, RemoteException;
    String getContactPhone() throws DeviceException, RemoteException;
    String getContactEmail() throws DeviceException, RemoteException;
    String getContactPagerNumber() throws DeviceException, RemoteException;
    String getDeviceLocation() throws DeviceException, RemoteException;
    String getRackID() throws DeviceException, RemoteException;
    String getRackPosition() throws DeviceException, RemoteException;
}
