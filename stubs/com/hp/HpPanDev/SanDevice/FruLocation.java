/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here. Where a field-replaceable unit sits in the device.
 */
package com.hp.HpPanDev.SanDevice;

import java.io.Serializable;

public class FruLocation implements Serializable
{
    private final String location;

    public FruLocation(String location)
    {
        this.location = location;
    }

    public String getString()
    {
        return location;
    }
}
