package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.DeviceException;
import com.hp.HpPanDev.SanDevice.Event;
import com.hp.HpPanDev.SanDevice.PanEvent;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.rmi.RemoteException;
import java.util.StringTokenizer;

/*
 * Forwards events to the EMS host over a socket connection.
 */
public class EmsEvConsumer 
{
	// port the EMS host listens on
	static final int RMLNK_PORT = 2818;

	private PanConfigParams config;
	/**
	 * Set by buildOutputBuf and read by fireEvent for exclusion; empty for an event without a FRU
	 * identifier.
	 */
	private String m_productIdStr = "";

	/**
	 * Serializes one event as a single structure, with placeholder text for any null field.
	 */
	private ByteArrayOutputStream buildOutputBuf( Event eventEntry, String host, String hwPath) throws DeviceException, RemoteException 
	{
		final String LF = "\n";
		PanEvent pEvent = (PanEvent) eventEntry;

		/*
		** Verify eventEntry data is populated
		*/
		String deviceType = "Unknown";
		String evDescription = "No event description available";
		String evDetails = "No event details available";
		String evCauseAction = "No event cause/action description available";

		String productStr = "";

		if( eventEntry.getDeviceType() != null ){
			deviceType  = eventEntry.getDeviceType();
			// Any letter case of jbod is sent as "JBOD".
			if( deviceType.compareToIgnoreCase( "JBOD" ) == 0 ){ // convert JBOD to uppercase
				deviceType = "JBOD";
			}
		}
		if( eventEntry.getText() != null ) { 
			evDescription  = eventEntry.getText();
		}

		// build product id string from FRU identifier
		m_productIdStr = "";
		if( eventEntry.getFruIdentifier() != null ) {
			m_productIdStr = eventEntry.getFruIdentifier().getProductId();//save for filtering
			productStr = "PRODUCT INFO:" + eventEntry.getFruIdentifier().getVendorId() + "," + 
				eventEntry.getFruIdentifier().getProductId() + "," +
				"SN:" + eventEntry.getFruIdentifier().getSerialNumber() + "," +
				"FW:" + eventEntry.getFruIdentifier().getFirmwareRevision() + "\n";

		}
		// include both product string and details in event details
		if( pEvent.getDetails() != null ) {
			// The product string is only included when the event has details.
			evDetails  = productStr + pEvent.getDetails();
		}
		if( pEvent.getCauseAction() != null ) {
			evCauseAction  = pEvent.getCauseAction();
		}
		if ( host == null )
			host = "Unknown host";
		if ( hwPath == null )
			hwPath = "Unknown hardware adress";

		Xferbuf outputBuffer = new Xferbuf();

		outputBuffer.startBuffer();

		// Fields are written in the order listed below; deviceType fills both the array and the
		// device slot, and the event code fills the fault slot.
		outputBuffer.startStructure(2);
/* host array device severity hw array fault text detail action */
		outputBuffer.putString( host );
		outputBuffer.putString( deviceType );
		outputBuffer.putInt( eventEntry.getSeverity() );
		outputBuffer.putString( hwPath );
		outputBuffer.putString( deviceType );
		outputBuffer.putInt( eventEntry.getEventCode() );
		outputBuffer.putString( evDescription );
		outputBuffer.putString( evDetails );
		outputBuffer.putString( evCauseAction );

		outputBuffer.endStructure();
		outputBuffer.endBuffer();
		return( outputBuffer.getByteArrayOutputStream() );

	}

	/**
	 * The host argument is replaced by the EMS_HOST setting, and hardwareAddress is sent as the
	 * hardware path. Nothing is sent when EMS_HOST is NONE in any letter case.
	 */
	public void fireEvent( Event eventEntry, String host, String hardwareAddress ) 
	{
		String emsHost = PanConfigParams.getKeyValue("EMS_HOST", "localhost");

		// if emsHost set to none, don't process the event
		if((emsHost != null) && (emsHost.compareToIgnoreCase("NONE") != 0)) {

			host = emsHost;

			// if emsHost set to localhost, replace it with actual name.
			if((host == null) || (host.compareTo("localhost") == 0)) {
				try {
					host = InetAddress.getLocalHost().getHostName();
				} catch (Exception ex) {
					GTrace.trace(ex, this, 0x20000008, "Exception in EmsEvConsumer getting hostname: " + ex);
					host = "localhost";
				}
			}

			// EMS_EXCLUSION is a comma separated list of product IDs, matched whole and without
			// regard to case.
			String exclusion = PanConfigParams.getKeyValue("EMS_EXCLUSION", "");
			StringTokenizer st = new StringTokenizer(exclusion, ",");
			try {
				// The buffer must be built before the exclusion check, because building it sets
				// m_productIdStr.
				ByteArrayOutputStream outputBuf = buildOutputBuf( eventEntry, host, hardwareAddress );

				// don't send the event if the product is in
				// the list of items that should be excluded
				while(st.hasMoreTokens())
				{
					if(m_productIdStr.compareToIgnoreCase(st.nextToken()) == 0)
					{
						return;
					}
				}
				// Opens a new connection for every event. Any failure is only traced, and the
				// event is dropped without a retry.
				Socket socket = new Socket( host, RMLNK_PORT );
				try {
					OutputStream ostream = socket.getOutputStream();
					outputBuf.writeTo( ostream );
					ostream.flush();
					ostream.close();
				} finally {
					socket.close();
				}
			} 
			catch ( RemoteException re){
				GTrace.trace(re, this, 0x20000008, "RemoteException in fireEvent: " + re );
			}
			catch ( SocketException se){
				GTrace.trace(se, this, 0x20000008, "SocketException in fireEvent: " + se );
			}
			catch ( SecurityException se){
				GTrace.trace(se, this, 0x20000008, "SecurityException in fireEvent: " + se );
			}
			catch ( IOException ie){
				GTrace.trace(ie, this, 0x20000008, "IOException in fireEvent: " + ie );
			}
			catch ( DeviceException de ) {
				GTrace.trace(de, this, 0x20000008, "DeviceException in fireEvent(buildOutputBuf): " + de );
			}
			catch ( Exception ex ) {
				GTrace.trace(ex, this, 0x20000008, "Exception in fireEvent(buildOutputBuf): " + ex );
			}
		}
	}
}
