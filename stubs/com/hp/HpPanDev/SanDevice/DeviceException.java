/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here. A device reports a failed operation with a type and an error code.
 */
package com.hp.HpPanDev.SanDevice;

public class DeviceException extends Exception
{
    /** Type and code of a device whose files are gone. */
    public static final int TYPE_ACCESS = 3;
    public static final int ERR_NO_DEVICE_FILE = 7;

    private final int type;
    private final int errCode;

    public DeviceException(int type, int errCode, String msg)
    {
        super(msg);
        this.type = type;
        this.errCode = errCode;
    }

    public int getType()
    {
        return type;
    }

    public int getErrCode()
    {
        return errCode;
    }
}
