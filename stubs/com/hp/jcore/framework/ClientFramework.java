/*
 * Stand-in for the component server's client framework, which is not available here.
 */
package com.hp.jcore.framework;

public class ClientFramework
{
    public static String getLoginResultMsg(int rc)
    {
        return rc == SharedJCoreConnection.CONNECTED ? "connected" : "host not reachable";
    }
}
