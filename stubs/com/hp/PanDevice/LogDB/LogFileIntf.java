/*
 * Stand-in for the log file writer of the log database library, which is not available here.
 * It appends lines to one file.
 */
package com.hp.PanDevice.LogDB;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.rmi.RemoteException;

public class LogFileIntf
{
    private Writer out;

    /** Opens the file for appending, creating it when it is not there. */
    public void open(String path) throws RemoteException
    {
        try
        {
            out = new FileWriter(path, true);
        }
        catch (IOException e)
        {
            throw new RemoteException("log file not opened: " + path, e);
        }
    }

    public void write(String line) throws RemoteException
    {
        try
        {
            out.write(line + System.lineSeparator());
        }
        catch (IOException e)
        {
            throw new RemoteException("log file not written", e);
        }
    }

    public void close() throws RemoteException
    {
        try
        {
            if (out != null)
                out.close();
        }
        catch (IOException e)
        {
            throw new RemoteException("log file not closed", e);
        }
    }
}
