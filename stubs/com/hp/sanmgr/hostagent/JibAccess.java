/*
 * Stand-in for the SCSI gateway of the host agent, which needs real devices. A device file opens
 * and answers commands while it exists.
 */
package com.hp.sanmgr.hostagent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JibAccess
{
    private static final int NO_DEVICE = 2;

    private final List<String> handles = new ArrayList<>();

    /** A handle for the device file, or -1 when it does not exist. */
    public synchronized int open(String deviceFile)
    {
        if (!new File(deviceFile).exists())
            return -1;
        handles.add(deviceFile);
        return handles.size() - 1;
    }

    public synchronized int getLastError(int handle)
    {
        return handle >= 0 && handle < handles.size() && new File(handles.get(handle)).exists() ? 0 : NO_DEVICE;
    }

    public String getLastErrorText(int handle)
    {
        return getLastError(handle) == 0 ? "no error" : "no such device";
    }

    public void close(int handle)
    {
    }

    /** Sends a command; 0 when the device answers. */
    public int scsi(int handle, byte[] cdb, int cdbLen, int direction, byte[] data, int timeout, int flags)
    {
        return getLastError(handle);
    }
}
