/*
 * Stand-in for the device discovery service, which needs real devices. A rescan marks the device
 * database changed, so the next rebuild of the device list reads it again.
 */
package com.hp.PanDevice.discovery;

import com.hp.PanDevice.DeviceDB.DBServer;

import java.io.File;

public class Discovery implements Discovery_IF
{
    public void discover(String host, boolean wait)
    {
        File db = DBServer.dbFile();
        db.setLastModified(Math.max(System.currentTimeMillis(), db.lastModified() + 1000));
    }
}
