/*
 * Stand-in for the interface of the log database server, which is not available here.
 * LogDBServer implements it.
 */
package com.hp.PanDevice.LogDB;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;

public interface Log_DB_IF extends Remote
{
    /** Appends a dated line to today's software log. */
    void createSoftwareLog(String text) throws RemoteException;

    /** Deletes the day files of device uniqueName older than the day of date. */
    void removeLogs(Date date, String uniqueName, String logType, int logMask) throws RemoteException;

    /** Deletes the oldest day files of device uniqueName until they take no more than megabytes. */
    void removeLogs(long megabytes, String uniqueName, String logType, int logMask) throws RemoteException;

    /** The bytes of all day files of device uniqueName. */
    long totalLogBytes(String uniqueName) throws RemoteException;
}
