/*
 * Stand-in for the base class of the component server's components, which is not available here.
 */
package com.hp.jcore.framework;

import java.rmi.Remote;

public abstract class ServerComponent
{
    protected ComponentInfo info;
    protected ComponentMgr mgr;

    public void initialize(ComponentInfo info, ComponentMgr mgr)
    {
        this.info = info;
        this.mgr = mgr;
    }

    public abstract String getName();

    public abstract Remote getServerInterface();
}
