/*
 * Writes device events to the operating system's event log through a native method. The
 * constructor tries once to load the native library and records the outcome. fireEvent does
 * nothing when loading failed or the event is null. Otherwise sendToEvLog formats the event with
 * buildEvString and passes its severity and text to the native sendEvent, and exceptions raised
 * along the way are traced through GTrace rather than passed to the caller.
 */
package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.DeviceException;
import com.hp.HpPanDev.SanDevice.Event;
import com.hp.PanUtils.GTrace;

import java.io.IOException;

public class NtLogEvConsumer {

    /**
     * False when the library failed to load; fireEvent checks it first because sendEvent has no
     * implementation without the library.
     */
    private boolean loadLibOk;

    // Native method declaration, implemented in the DMEvLog library;
    // puts data into the NT event log
    private native void sendEvent(int severity, String data);


    public NtLogEvConsumer()
    {
	// UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch for the flag
	// to be set to false.
	try {
	    System.loadLibrary("DMEvLog");
	    loadLibOk=true;

	} catch (UnsatisfiedLinkError Err) {
	    GTrace.trace(this, 0x30000008,"NT EventLog (DMEvLog) lib load err: "+Err);  
	    loadLibOk=false;
	}
	catch (Exception ex) {
	    GTrace.trace(this, 0x30000008,"NT EventLog (DMEvLog) lib load err: "+ex);  
	    loadLibOk=false;
	}
    }

	
    //------------------------------------------------------------
    private String buildEvString(Event eventEntry, String HwAddr) throws java.rmi.RemoteException, DeviceException
    {

	// Each field becomes one line ended by CRLF; fields missing from the event keep their Unknown
	// placeholder text, and the description defaults to an empty line.
	String CRLF="\r\n";

	StringBuffer outputStringBuffer = new StringBuffer("");


	// Convert integers, etc. to strings
	int eventCode     = eventEntry.getEventCode();
	int eventSeverity = eventEntry.getSeverity();
	boolean positiveEvent = eventEntry.getPositiveEvent();

	String EventCodeStr	 = "Event Code=" + eventCode + CRLF;
	String EventDescription  = CRLF;
	String DevSerialNumberStr= "Unknown Product S/N" + CRLF;
	String DevModelNumberStr = "Unknown Model ID"    + CRLF;
	String DevVendorStr      = "Unknown Vendor ID"   + CRLF;
	String UnitLocationStr   = "Unknown FRU Location"+ CRLF;
	String HardwarePathStr   = "Unknown Hardware Address"+ CRLF;

	// Get event Description 
	if( eventEntry.getText() != null)
	  EventDescription  = "Description=" +  eventEntry.getText() + CRLF;


	// Get Details on hardware source of event
	if( eventEntry.getFruIdentifier() != null)
	{
	  DevSerialNumberStr = "Product S/N=" +  eventEntry.getFruIdentifier().getSerialNumber() + CRLF;
	  DevModelNumberStr = "Model ID=" +  eventEntry.getFruIdentifier().getProductId() + CRLF;
	  DevVendorStr      = "Vendor ID=" +  eventEntry.getFruIdentifier().getVendorId() + CRLF;
	}
  
	// FruLocation
	if( eventEntry.getFruLocation() != null)
	  UnitLocationStr   = "FRU Location=" + eventEntry.getFruLocation().getString() + CRLF;

	// HwAddr
	if( HwAddr != null)
	  HardwarePathStr   = "Hardware Address=" +  HwAddr + CRLF;

	// Create URL link
	String UrlStr = "Latest information on this event:" + CRLF +
		"http://docs.vendor.example/ems/RemoteMonitor.htm#" + eventCode + CRLF;

	// START BUILDING OUTPUT STRING

	if(positiveEvent)
	{
		  // Build limited event str
	    outputStringBuffer.append(CRLF + "CORRECTED: " + EventCodeStr + EventDescription +
			"This previously occuring event has been corrected.");
	}
	else // (!positiveEvent)
	{
		  // Build informative event str
		  outputStringBuffer.append( CRLF );			//line break
		  // A negative event lists code, description and hardware address, while a corrected
		  // (positive) event gets only code, description and a fixed sentence, without the
		  // hardware or link lines.
		  outputStringBuffer.append( EventCodeStr );
		  outputStringBuffer.append( EventDescription );

			outputStringBuffer.append( HardwarePathStr );
	   
		  // Append details except for severities 8 and 9
		  switch (eventSeverity)
		  {
			// Severities 8 and 9 stop after the hardware address; any other severity adds FRU
			// location, vendor, model, serial number and the link lines. For example, code 42 with
			// severity 8 yields CRLF, Event Code=42, the description line and the hardware address
			// line.
			case 8:
			case 9:
			    break;
			default:
			    outputStringBuffer.append( UnitLocationStr );
				outputStringBuffer.append( DevVendorStr );
				outputStringBuffer.append( DevModelNumberStr );
			    outputStringBuffer.append( DevSerialNumberStr );
				outputStringBuffer.append( UrlStr );
		  }

	}
    return ( outputStringBuffer.toString() );
}
	
  //------------------------------------------------------------
  private void sendToEvLog(Event eventEntry, String hardwareAddress) throws java.rmi.RemoteException, DeviceException

  {
    try
    {
      // build event string
      String outputString = buildEvString(eventEntry, hardwareAddress);

      // The event's severity is passed unchanged to the native call along with the formatted text.
      sendEvent( eventEntry.getSeverity(), outputString);
    }
    catch (IOException se)
    {
	  GTrace.trace(se, this, 0x20000008,
			  "IOException in sendToEvLog: "+se);
    }
      catch (Exception ex)
    {
	  GTrace.trace(ex, this, 0x20000008,
			  "Exception in sendToEvLog: "+ex);
    }
  }
  



  // ---------------------------------------------------------
	public void fireEvent(Event eventEntry, String host, String hwpath) 
	{
		// Returns silently when the library is not loaded, so callers need no check of their own.
		if(!loadLibOk) { 
			return;
		}

		
		if(eventEntry==null)	{
			GTrace.trace(this, 0x20000008,
				"fireEvent: eventEntry is null");
			return;
		}

		try {
			sendToEvLog(eventEntry, hwpath);
		
			}
		catch(DeviceException de) {
			GTrace.trace(de, this, 0x20000008,
				"DeviceException in fireEvent: "+de);
		}
		catch(java.rmi.RemoteException re)	{
			GTrace.trace(re, this, 0x20000008,
							"RemoteException in fireEvent: "+re);
		}
		catch(Exception ex)	{
			GTrace.trace(ex, this, 0x20000008,
							"Exception in fireEvent: "+ex);
		}
	}


}
