/*
 * Stand-in for the device database server, which is not available here. It reads the DeviceDBFile
 * named by DISCOVER_DB_PATH and DISCOVER_DB_FILE (defaults "." and "DeviceDBFile"), the same file
 * the device path check reads.
 */
package com.hp.PanDevice.DeviceDB;

import com.hp.PanUtils.ConfigParams.PanConfigParams;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DBServer implements DB_IF
{
    public static File dbFile()
    {
        return new File(PanConfigParams.getKeyValue("DISCOVER_DB_PATH", ".") + "/"
                        + PanConfigParams.getKeyValue("DISCOVER_DB_FILE", "DeviceDBFile"));
    }

    public long refresh()
    {
        return dbFile().lastModified();
    }

    public Vector getUidList() throws RemoteException
    {
        Vector uids = new Vector();
        for (LogicalUnit lu : records())
            if (!uids.contains(lu.getField("uniqueId")))
                uids.add(lu.getField("uniqueId"));
        return uids;
    }

    public String getUidLunIndexField(String uid, int lun, String field) throws RemoteException
    {
        int i = 0;
        for (LogicalUnit lu : records())
            if (lu.getField("uniqueId").equals(uid) && i++ == lun)
                return lu.getField(field);
        throw new RemoteException("no record " + lun + " of " + uid);
    }

    private List<LogicalUnit> records() throws RemoteException
    {
        List<LogicalUnit> records = new ArrayList<>();
        try
        {
            for (String line : Files.readAllLines(dbFile().toPath()))
            {
                if (line.startsWith("|") || line.startsWith(","))
                {
                    LogicalUnit lu = new LogicalUnit();
                    lu.fromString(line);
                    records.add(lu);
                }
            }
        }
        catch (IOException e)
        {
            throw new RemoteException("device database unreadable", e);
        }
        return records;
    }
}
