/*
 * Stand-in for the factory of log database connections, which is not available here. Every host
 * gets the log database of this machine.
 */
package com.hp.PanDevice.LogDB;

public class LogDBServerFactory
{
    public static Log_DB_IF getLogDBServer(String host)
    {
        return new LogDBServer();
    }
}
