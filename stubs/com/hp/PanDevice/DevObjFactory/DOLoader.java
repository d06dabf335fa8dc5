/*
 * Stand-in for the device object factory, which is not available here. Every uid gets a simulated
 * array.
 */
package com.hp.PanDevice.DevObjFactory;

import com.hp.HpPanDev.Array2001Obj.Array;
import com.hp.HpPanDev.SanDevice.Device;

public class DOLoader implements DOLoaderIF
{
    public Device loadDeviceObject(String uid)
    {
        return new Array(uid);
    }
}
