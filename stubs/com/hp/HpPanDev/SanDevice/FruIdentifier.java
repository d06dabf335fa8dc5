/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here. Identifies a field-replaceable unit.
 */
package com.hp.HpPanDev.SanDevice;

import java.io.Serializable;

public interface FruIdentifier extends Serializable
{
    String getVendorId();
    String getProductId();
    String getSerialNumber();
    String getFirmwareRevision();
    String getString();
}
