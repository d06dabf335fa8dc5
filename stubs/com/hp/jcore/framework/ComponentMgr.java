/*
 * Stand-in for the component manager of the component server, which is not available here.
 * It hands components the interfaces the host registered under their names.
 */
package com.hp.jcore.framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentMgr
{
    private final Map<String, Object> interfaces = new ConcurrentHashMap<>();

    public void register(String name, Object iface)
    {
        if (iface != null)
            interfaces.put(name, iface);
    }

    /**
     * A service of the server itself, such as "EVENT_SERVER"; null when there is none.
     */
    public Object getInterface(String name)
    {
        return interfaces.get(name);
    }

    /**
     * The interface of a server component, such as "DB_IfServer"; null when there is none.
     */
    public Object getServerInterface(String name)
    {
        return interfaces.get(name);
    }
}
