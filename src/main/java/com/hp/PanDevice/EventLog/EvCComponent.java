package com.hp.PanDevice.EventLog;

import com.hp.PanUtils.GTrace;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.framework.ComponentInfo;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.framework.ServerComponent;

import java.io.File;
import java.rmi.Remote;

/**
 * EventServer Component 
 */
public class EvCComponent extends ServerComponent 
{ 
	/**
	 * Registers the log, perf and event consumers with the local event server.
	 */
	private LocalEventServer m_evSvr; // Local event server reference

	private static final String NAME = "EvConsumer";

	/**
	* Gets the Name of of the Component.
	*
	* @return      String
	*/
	public String getName() { return NAME; }

	/**
	* Gets the component interface.
	*
	* @return      java.rmi.Remote
	*/
    public Remote getServerInterface()
    {
		// This server is not accessible from a client 
		return null;
    }

	/**
	* Performes initialization of all required resources for the server described by this class.
	*
	* @param            ComponentInfo 
	* @param            ComponentMgr      The component manager associated with this server
	*
	*/ 
	public void initialize(ComponentInfo ci, ComponentMgr cm) 
	{
		super.initialize(ci, cm);

		GTrace.trace(this, 8, "Component initialize...");

		// Retrieve the only event server type
		m_evSvr = (LocalEventServer)cm.getInterface("EVENT_SERVER");
		// With no EVENT_SERVER interface, no listener is registered.
		if (m_evSvr != null)
		{
			boolean perfDBexists = false;
			boolean logDBexists = false;

			try
			{
				// The relative paths are resolved against the process working directory.
				File fPerfDB = new File("../commandview/server/classes/PerfDB.jar");
				perfDBexists = fPerfDB.exists();

				File fLogDB = new File("../commandview/server/classes/LogDB.jar");
				logDBexists = fLogDB.exists();
			}
			catch(Exception e) { GTrace.trace(this, 0x30000008, "Component initialize cannot determine if file exists..."); }

			// if the jar exists, create (add) the given consumer unique to the LocalEventServer
			if(logDBexists) m_evSvr.addListener(EvMap.CAT, new LogConsumer(EvMap.LG0|EvMap.LG1|EvMap.LG2|EvMap.LG3|EvMap.LG4|EvMap.LG5|EvMap.LG6|EvMap.LG7|EvMap.LG8|EvMap.LG9));
			if(perfDBexists) m_evSvr.addListener(EvMap.CAT, new PerfConsumer(EvMap.PL0|EvMap.PL1|EvMap.PL2|EvMap.PL3|EvMap.PL4|EvMap.PL5|EvMap.PL6|EvMap.PL7|EvMap.PL8|EvMap.PL9));
			// The event consumer is registered whether or not either jar is present.
			m_evSvr.addListener(EvMap.CAT, new EvConsumer(EvMap.EV0|EvMap.EV1|EvMap.EV2|EvMap.EV3|EvMap.EV4|EvMap.EV5|EvMap.EV6|EvMap.EV7|EvMap.EV8|EvMap.EV9));
		}
	}
}
