/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here.
 */
package com.hp.HpPanDev.SanDevice;

public class CFruIdentifier implements FruIdentifier
{
    private final String vendor, product, revision, serial, firmware;

    public CFruIdentifier(String vendor, String product, String revision, String serial, String firmware)
    {
        this.vendor = vendor;
        this.product = product;
        this.revision = revision;
        this.serial = serial;
        this.firmware = firmware;
    }

    public String getVendorId() { return vendor; }
    public String getProductId() { return product; }
    public String getSerialNumber() { return serial; }
    public String getFirmwareRevision() { return firmware; }

    public String getString()
    {
        return vendor + " " + product + " " + revision + " SN:" + serial + " FW:" + firmware;
    }
}
