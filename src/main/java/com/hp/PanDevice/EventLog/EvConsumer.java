/*
 * Listens for local events and fans each one out to several forwarders, chosen by event ID,
 * platform and configuration. The constructor creates the forwarders once. processEvent then takes
 * the Event, host and hardware path from the EvPayload and hands them to each forwarder whose
 * condition matches.
 */
package com.hp.PanDevice.EventLog;

import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;
import com.hp.jcore.eventserver.LocalEventListener;
import com.hp.jcore.eventserver.SEvent;

/**
 * This class provides implementation of the event listener 
 */
public class EvConsumer extends LocalEventListener
{
	private SyslogEvConsumer syslog; 
	private EmsEvConsumer ems; 
	private SnmpEvConsumer snmpTrap; 
	private NtLogEvConsumer ntlg; 
	private TestEvConsumer test;
	private LocalAgent snmp;
	private String osName;
	private boolean testFlag;
	private PanConfigParams config;

    /** 
     * Constructor
     *
     * @param              long a bit mask that defines which events 
	 *				       to which the listener is interested in.
     * 
     */
 	public EvConsumer(long eventMask)
    { 
        super(eventMask);
		config = new PanConfigParams();

		// The test forwarder exists only when the TEST config key is TRUE, ignoring case, and
		// processEvent checks the same flag before it uses it.
		testFlag = false;

        String testFlagStr = config.getKeyValue("TEST", "FALSE");
        if(testFlagStr.compareToIgnoreCase("TRUE") == 0)
		{
			testFlag = true;
		}

		snmpTrap = new SnmpEvConsumer();
		ems = new EmsEvConsumer();

		// local net agent (for snmp request and traps)
		snmp = new LocalAgent();

		osName = System.getProperty("os.name");
		// Exactly one of syslog and ntlg is created here, and processEvent tests os.name again for
		// each event to pick the matching one.
		if (!System.getProperty("os.name").startsWith("Windows"))
			syslog = new SyslogEvConsumer(); 
		else
			ntlg = new NtLogEvConsumer(); 

		if(testFlag) test = new TestEvConsumer();
    }

    /** 
     * processEvent()
     *
     * @param             SEvent - the event with its payload
     * 
     */
    public void processEvent(SEvent event)
    {
		long eventID = event.getID();

		EvPayload payload = (EvPayload)event.getPayload();

		boolean positiveEvent = false;
		if( payload.getEvent() == null ) {
			GTrace.trace(this, 0x20000008, "processEvent: eventEntry is null");
			return;
		}

		try {
			// If this query throws, positiveEvent stays false, so an EV0 event still reaches the
			// EMS forwarder.
			positiveEvent = payload.getEvent().getPositiveEvent();
		}
		catch( Exception ex ) {
			GTrace.trace(ex, this, 0x20000008, "Exception in EvConsumer.getEvent().getPositiveEvent() " + ex);
		}

		if( testFlag )
		{
			test.fireEvent( payload.getEvent(), payload.getHost(), payload.getHwPath() );	
		}

		if( !System.getProperty("os.name").startsWith("Windows") ) {
			GTrace.trace(this, 8, "syslog.fireEvent");
				syslog.fireEvent( payload.getEvent(), payload.getHost(), payload.getHwPath() );	
		}

		// EMS gets only non-positive EV0 events, which are the events EvProducer reads from
		// devices; the EV1 exception events are skipped here.
		if( !positiveEvent && eventID ==  EvMap.EV0 )
		{
			GTrace.trace(this, 8, "ems.fireEvent");
			ems.fireEvent( payload.getEvent(), payload.getHost(), payload.getHwPath() );	
		}

		if( System.getProperty("os.name").startsWith("Windows") ) {
			GTrace.trace(this, 8, "NtLog.fireEvent");
			ntlg.fireEvent( payload.getEvent(), payload.getHost(), payload.getHwPath() );	
		}

		if( eventID == EvMap.EV0 ) {
			GTrace.trace(this, 8, "Snmp.fireEvent");
			snmp.fireEvent(payload.getEvent(), payload.getHost(), payload.getUid() );	
		}

		// Traps go out for both EV0 and EV2, whereas the LocalAgent above sees EV0 only.
		if( eventID == EvMap.EV0 || eventID ==  EvMap.EV2 )
		{
			GTrace.trace(this, 8, "snmpTrap.fireEvent");
			snmpTrap.fireEvent(payload.getEvent(), payload.getSysObjID(), payload.getGUid() );	
		}
    }
}
