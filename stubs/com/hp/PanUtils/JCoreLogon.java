/*
 * Stand-in for the component server log-on of the PanUtils library, which is not available here.
 * It hands out the components of this machine by name.
 */
package com.hp.PanUtils;

import com.hp.PanDevice.discovery.Discovery;

public class JCoreLogon
{
    /** The component called name, or null when there is none. */
    public static Object getJCoreComponent(String host, String name)
    {
        return "Discovery_IF".equals(name) ? new Discovery() : null;
    }
}
