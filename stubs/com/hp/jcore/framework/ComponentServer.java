/*
 * Stand-in for the component server that hosts this program, which is not available here.
 * It does the host's part and no more: it creates the component manager with the event server and
 * the device database, device object factory and log database interfaces, creates and initializes
 * the components named on the command line in that order, makes each one's server interface
 * reachable under its name, and keeps running.
 *
 *     java com.hp.jcore.framework.ComponentServer <component class> ...
 */
package com.hp.jcore.framework;

import com.hp.PanDevice.DevObjFactory.DOLoader;
import com.hp.PanDevice.DeviceDB.DBServer;
import com.hp.PanDevice.LogDB.LogDBServerFactory;
import com.hp.jcore.eventserver.EventServer;

public class ComponentServer
{
    public static void main(String[] args) throws Exception
    {
        start(args);
        Thread.currentThread().join();
    }

    public static ComponentMgr start(String... componentClasses) throws ReflectiveOperationException
    {
        ComponentMgr mgr = new ComponentMgr();
        mgr.register("EVENT_SERVER", new EventServer());
        mgr.register("DB_IfServer", new DBServer());
        mgr.register("DOLoaderServer", new DOLoader());
        mgr.register("LogDB_IfServer", LogDBServerFactory.getLogDBServer("localhost"));
        for (String name : componentClasses)
        {
            ServerComponent component = (ServerComponent) Class.forName(name).getDeclaredConstructor().newInstance();
            component.initialize(new ComponentInfo(), mgr);
            mgr.register(component.getName(), component.getServerInterface());
        }
        return mgr;
    }
}
