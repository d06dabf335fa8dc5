/*
 * Stand-in for a connection to the component server of a host, which is not available here.
 * Only the host agent of this machine can be reached.
 */
package com.hp.jcore.framework;

import java.net.InetAddress;

public class SharedJCoreConnection
{
    static final int CONNECTED = 0;
    static final int UNREACHABLE = 1;

    private final int status;

    private SharedJCoreConnection(int status)
    {
        this.status = status;
    }

    public static SharedJCoreConnection createConnection(ServiceDescriptor target, long timeout)
    {
        try
        {
            InetAddress host = InetAddress.getByName(target.getStringValue("SERVER_HOST"));
            boolean local = host.isLoopbackAddress() || host.equals(InetAddress.getLocalHost());
            return new SharedJCoreConnection(local ? CONNECTED : UNREACHABLE);
        }
        catch (Exception e)
        {
            return new SharedJCoreConnection(UNREACHABLE);
        }
    }

    public boolean isConnected()
    {
        return status == CONNECTED;
    }

    public int getConnectionStatus()
    {
        return status;
    }

    public ClientComponentMgr getComponentMgr()
    {
        return new ClientComponentMgr();
    }

    public void shutdown()
    {
    }
}
