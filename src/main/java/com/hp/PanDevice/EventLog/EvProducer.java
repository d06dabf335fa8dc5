package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.CFruIdentifier;
import com.hp.HpPanDev.SanDevice.CPanEvent;
import com.hp.HpPanDev.SanDevice.Device;
import com.hp.HpPanDev.SanDevice.DeviceException;
import com.hp.HpPanDev.SanDevice.Event;
import com.hp.HpPanDev.SanDevice.Events;
import com.hp.HpPanDev.SanDevice.FruIdentifier;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.eventserver.SEvent;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;

/**
 * This class provides event producer with generic method to extract EVENTS from an array. 
 *
 */
public class EvProducer extends UnicastRemoteObject implements EvProducerInt
{
	/**
	 * Shared by every instance. It is set by getEvents and read by postExceptionEvent, and stays
	 * null until getEvents has run at least once.
	 */
	private static String hostName = null;

	/**
	 * This is the default "constructor" for an instance. This is not a EVENT consumer.
	 */
	public EvProducer( ) throws RemoteException
	{
		super( );
	}

    /**
	 * Post an exception generated Event to the LocalEventServer.
     * The current cat / map will be used (same as generated Events).
     * 
     */
 
	public static void postExceptionEvent(LocalEventServer evSvr, String evText, String evDetail, String evCauseAction, DOVector devices, int devinc, int severity, long evMap ) {

		CPanEvent ev;
		try {
			ev = new CPanEvent();
		}
		catch ( Exception e ) {
			return;
		}
		try {
			Device device = devices.doElementAt(devinc);
			// build the FRU identifier for product string
			FruIdentifier fruIdentifier = new CFruIdentifier(device.getVendorName(), device.getProductNumber(), 
				device.getProductRevision(), device.getSerialNumber(), device.getFirmwareVersion());

			ev.setEventCode(199);
			ev.setDeviceType(device.getType());
			ev.setSeverity( severity ); 
			ev.setDateTime(new Date());
			ev.setText( evText );
			ev.setDetail( evDetail );
			ev.setCauseAction( evCauseAction );
			ev.setDeviceName( device.getName());
			ev.setDeviceUniqueName(device.getUniqueName());
			ev.setFruIdentifier(fruIdentifier);
		}
		catch ( Exception e ) {
			return;
		}
		String hwPath;
		String uid;
		try {
				hwPath = devices.hwpathElementAt(devinc);
				uid = devices.uidElementAt(devinc);
		}
		catch ( Exception e ) {
			// Placeholders are used so that the event is still posted.
			hwPath = "Unknown hwPath";
			uid = "Unknown UID";
		}

		EvPayload payload = new EvPayload(ev, hwPath, hostName, uid );

		// post the event
		evSvr.postEvent( new SEvent( EvMap.CAT, evMap, payload ));
	}
 
    /**
     * Reads the events of the given devices and posts them to the event server.
     * 
     * @param     evSvr   a reference to the LocalEventServer
	 * @param	 devices a reference to a vector of devices to have events read
     */
 
	public void getEvents(LocalEventServer evSvr, DOVector devices) {

		Event ev = null;
		String sysObjID = "unavailable";

		// retrieve the host name
		try {
			// if the ems host name is null or is localhost
			// get the actual hostname
			PanConfigParams config = new PanConfigParams();
			hostName = config.getKeyValue("EMS_HOST","localhost");
			// Resolves the host name the same way EmsEvConsumer does.
			if(hostName == null || hostName.compareTo("localhost") == 0) {
				hostName = InetAddress.getLocalHost().getHostName();
			}
		} catch (Exception ex) {
			GTrace.trace(ex, this, 0x20000008, "Exception in EvProducer getting hostname " + ex);
			hostName = "localhost";
		}


		int evCnt = 0;

		for (int devinc = 0; devinc < devices.size(); devinc++) {
			// lock the device while its events are read
			synchronized(devices.doElementAt(devinc)) {

				// only devices that provide events
				if (devices.doElementAt(devinc) instanceof Events) {

					try {

						// Reset for each device, so an exception before getEventCount posts
						// nothing for that device.
						evCnt = 0;

						try {
							devices.doElementAt(devinc).open();
						}
						catch (Exception e) {
							// A device that fails to open is skipped without posting an exception
							// event.
							continue; //go to next device
						}

						try {
							((Events)devices.doElementAt(devinc)).readEvents();
							sysObjID = devices.doElementAt(devinc).getSysObjID();

						} catch (Exception ex) {
							GTrace.trace(ex, this, 0x20000008, "Exception in EvProducer.readEvents() " + ex);
							postExceptionEvent(evSvr, "Event Exception occured", ex.getMessage(), "Verify the device is connected", devices, devinc, 1, EvMap.EV1);
							try {
								// The device is closed before it is skipped, even though reading
								// failed.
								devices.doElementAt(devinc).close();
							}
							catch (Exception e) {
								//DoNothing
							}
							continue; //go to next device
						}

						try {
							devices.doElementAt(devinc).close();
						}
						catch (Exception e) {
							//DoNothing
						}

						// get the number of events read
						evCnt = ((Events)devices.doElementAt(devinc)).getEventCount(); 
						if (sysObjID.equals(""))
							sysObjID = "notAvailable";
					} catch (Exception ex) {
						GTrace.trace(ex, this, 0x20000008, "Exception in EvProducer.readEvents() " + ex);
					}

						for(int i=0; i<evCnt; i++) {

							try {
									ev = ((Events)devices.doElementAt(devinc)).getEvent(i);
							}
							catch (DeviceException de) {
								GTrace.trace(de, this, 0x20000008, "Device Exception in EvProducer.getEvent() " + de);
								// Each failed fetch posts one EV1 event with severity 1, then
								// moves on to the next index.
								postExceptionEvent(evSvr, "Event Exception occured", de.getMessage(), "Verify the device is connected", devices, devinc, 1, EvMap.EV1);
								continue;
							}
							catch (RemoteException re) {
								GTrace.trace(re, this, 0x20000008, "Remote Exception in EvProducer.getEvent() " + re);
								postExceptionEvent(evSvr, "Event Exception occured", re.getMessage(), "Verify the device is connected", devices, devinc, 1, EvMap.EV1);
								continue;
							}
							catch (Exception ex) {
								GTrace.trace(ex, this, 0x20000008, "Exception in EvProducer.getEvent() " + ex);
								postExceptionEvent(evSvr, "Event Exception occured", ex.getMessage(), "Verify the device is connected", devices, devinc, 1, EvMap.EV1);
								continue;
							}
							
							if (ev != null)
							{
								// get the GUID if we have it
								String hwPath = devices.hwpathElementAt(devinc);
								String uid = devices.uidElementAt(devinc);
								String guid = devices.guidElementAt(devinc);

								EvPayload payload = new EvPayload(ev, hwPath, hostName, uid, sysObjID, guid );
			
								// post the event
								evSvr.postEvent( new SEvent( EvMap.CAT, EvMap.EV0, payload ));
							}
							else
							{
								/*
								 * Post an event showing there was an exception for the
								 * associated device
								 */
								GTrace.trace(this, 0x20000008, "Event read from DO was null");
								// A null event is reported as EV1 rather than being dropped
								// silently.
								postExceptionEvent(evSvr, "Null event read from DO", "Null event read from DO", "If problem persists upgrade software", devices, devinc, 1, EvMap.EV1);
							}
						}
				}
			}
		}
	}
}
