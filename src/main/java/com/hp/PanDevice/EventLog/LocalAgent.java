/*
 * Serializes the state of every device in a shared list, and individual device events, into a
 * tagged binary stream and sends each over a TCP socket to the agent on the local host. go()
 * rebuilds the device message only when the list's refresh time moves or the previous send failed.
 * For each device, retrieveDOInfo fills the instance fields and buildDOInfo writes them out
 * straight away. fireEvent looks up the overall status of the device with the matching uid, stores
 * it with the event in fields, and buildEventInfo encodes both. Both messages use one tag byte
 * followed by a 4-byte big-endian value, and the outer struct length is patched in after the body
 * is written.
 */
package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.Event;
import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;
import com.hp.PanUtils.Message.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class LocalAgent {

	/**
	 * SNMP status codes written to the wire. Their numbers are not in severity order: marginal is
	 * 6 and major is 7, while critical is 4.
	 */
	final static int SNMP_UNKNOWN = 1;
	final static int SNMP_NORMAL = 2;
	final static int SNMP_MARGINAL_WARNING = 6;
	final static int SNMP_MINOR_WARNING = 3;
	final static int SNMP_MAJOR_WARNING = 7;
	final static int SNMP_CRITICAL = 4;

	/**
	 * Starting value only; sendInfo replaces it on every call from LOCAL_AGENT_PORT, whose
	 * fallback is also 2819.
	 */
	int port = 2819;
	String strPort;
	String strSnmpInstalled;
	InetAddress inetAddress = null;
	/**
	 * Host name resolved once in the constructor; stays null if resolution fails, and sendInfo
	 * connects to whatever it holds.
	 */
	String localHost;
	OutputStream outStream;
	InputStream inStream;

	// Device object fields
	String vendorName;
	String productNumber;
	String productRevision;
	String serialNumber;
	String uniqueName;
	int currentStatus;
	String concatenatedName;

	String sysObjID;

	String hwVersion;
	String fwVersion;
	String caption;
	String managementURLIcon;
	String managementURL;
	String managementURLLabel;

	String assetNumber;
	String contactPerson;
	String contactPhone;
	String contactEmail;
	String contactPagerNumber;

	String deviceLocation;
	String rackID;
	String rackPosition;

	/**
	 * Recreated by every buildDOInfo call and handed to sendInfo by go.
	 */
	ByteArrayOutputStream bufDOInfo;
	/**
	 * Scratch value shared by both build methods: the encoded size before the length patch.
	 */
	int xferLen;

	Event event = null;
	int eSeverity;
	String eDeviceName;
	String eDeviceUniqueName;
	int eEventCode;
	String eText;
	/**
	 * Set by fireEvent before buildEventInfo runs, which only reads it.
	 */
	int eOverallStatus;
	String eFRULocation;
	ByteArrayOutputStream bufEventInfo;

	long time;
	/**
	 * Because sendMIBSuccess also starts false, the first go call with a non-empty list always
	 * tries to send.
	 */
	long oldTime = 0;
	/**
	 * Static, so every LocalAgent sees the list most recently passed to go by any instance;
	 * fireEvent searches it by uid.
	 */
	static DOVector devices = null;

	Message msg = null;
	PanConfigParams config = null;
	boolean sendMIBSuccess = false;

	/**
	 * Loads the message resource that supplies the notAvailable placeholder text and resolves the
	 * local host name; lookup failures are only traced and leave localHost null.
	 */
	LocalAgent() {
		msg = new Message("com/hp/PanDevice/EventLog/LAresource");
		config = new PanConfigParams();
		try {
			inetAddress = InetAddress.getLocalHost();
			localHost = inetAddress.getHostName();
			GTrace.trace(this, 256, "LocalAgent() localHost: "
					+ localHost);
		} catch (UnknownHostException uhe) {
			GTrace.trace(this, 0x30000100,
					"LocalAgent() UnknownHostException caught: "
							+ uhe.toString());
		} catch (SecurityException se) {
			GTrace.trace(this, 0x30000100,
					"LocalAgent() SecurityException caught: " + se.toString());
		}
	}

	/**
	 * A null list is ignored and keeps the previous list. An empty list advances oldTime but sends
	 * nothing and leaves sendMIBSuccess unchanged.
	 */
	void go(DOVector deviceList) {
		if (deviceList == null)
			return;

		devices = deviceList;
		// When the refresh time matches oldTime and the last send succeeded, nothing is rebuilt or
		// sent.
		time = devices.getRefreshTime();
		// Resend when the device list changed or the last send failed
		if (time != oldTime || !sendMIBSuccess) {
			// oldTime advances before the send, so a failed send is retried only because
			// sendMIBSuccess is false.
			oldTime = time;
			GTrace.trace(this, 256,
					"LocalAgent.go() devices.size(): "
							+ Integer.toString(devices.size()));

			if (devices.size() > 0) {
				buildDOInfo();
				if (sendInfo(bufDOInfo))
					sendMIBSuccess = true;
				else
					sendMIBSuccess = false;
			}
		}
	} // go()

	/**
	 * Translates a device status 0..5 into an SNMP code, e.g. 2 becomes SNMP_MARGINAL_WARNING (6)
	 * and 4 becomes SNMP_MAJOR_WARNING (7). 0 and any value outside 0..5 give SNMP_UNKNOWN (1).
	 */
	int mapCurrentStatus(int status) {
		int returnVal = SNMP_UNKNOWN;

		switch (status) {
		case 0:
			returnVal = SNMP_UNKNOWN;
			break;
		case 1:
			returnVal = SNMP_NORMAL;
			break;
		case 2:
			returnVal = SNMP_MARGINAL_WARNING;
			break;
		case 3:
			returnVal = SNMP_MINOR_WARNING;
			break;
		case 4:
			returnVal = SNMP_MAJOR_WARNING;
			break;
		case 5:
			returnVal = SNMP_CRITICAL;
			break;
		default:
			returnVal = SNMP_UNKNOWN;
			break;
		}
		return returnVal;
	}

	/**
	 * Encodes the whole list as one struct holding a sequence: the device count, then one record
	 * per device. The struct length is written as 0 first and patched once the total size is
	 * known.
	 */
	void buildDOInfo() {

		bufDOInfo = new ByteArrayOutputStream();

		bufDOInfo.write(14); // struct
		IntToBuf(bufDOInfo, 0);
		bufDOInfo.write(1); // sequence
		// The value after the sequence tag is 1 here and 2 in buildEventInfo.
		IntToBuf(bufDOInfo, 1);

		// write number of instances in sequence
		writeIntegerData(bufDOInfo, devices.size());

		// for each instance...
		for (int i = 0; i < devices.size(); i++) {

			// Must come before the writes below: retrieveDOInfo leaves this device's values in the
			// instance fields, overwriting the previous device's values.
			retrieveDOInfo(i);
			// The field is overwritten in place, so from here on it holds the SNMP code. A failed
			// status read left 0, which becomes SNMP_UNKNOWN.
			currentStatus = mapCurrentStatus(currentStatus);

			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() vendorName: " + vendorName);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() productNumber: " + productNumber);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() productRevision: "
							+ productRevision);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo()) serialNumber: " + serialNumber);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() uniqueName: " + uniqueName);
			GTrace.trace(
					this,
					256,
					"LocalAgent.buildDOInfo() currentStatus: "
							+ Integer.toString(currentStatus));
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() concatenatedName: "
							+ concatenatedName);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() sysObjID: " + sysObjID);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() hwVersion: " + hwVersion);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() fwVersion: " + fwVersion);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() caption: " + caption);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() managementURLIcon: "
							+ managementURLIcon);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() managementURL: " + managementURL);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() managementURLLabel: "
							+ managementURLLabel);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() assetNumber: " + assetNumber);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() contactPerson: " + contactPerson);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() contactPhone: " + contactPhone);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() contactEmail: " + contactEmail);
			GTrace.trace(
					this,
					256,
					"LocalAgent.buildDOInfo() contactPagerNumber: "
							+ contactPagerNumber);
			GTrace.trace(
					this,
					256,
					"LocalAgent.buildDOInfo() deviceLocation: "
							+ deviceLocation);
			GTrace.trace(this, 256, "LocalAgent.buildDOInfo() rackID: "
					+ rackID);
			GTrace.trace(this, 256,
					"LocalAgent.buildDOInfo() rackPosition: " + rackPosition);

			// This write order is the record layout on the wire: 21 strings, with the status
			// integer in sixth place. Adding or reordering a field changes the format.
			writeStringData(bufDOInfo, vendorName);
			writeStringData(bufDOInfo, productNumber);
			writeStringData(bufDOInfo, productRevision);
			writeStringData(bufDOInfo, serialNumber);
			writeStringData(bufDOInfo, uniqueName);
			writeIntegerData(bufDOInfo, currentStatus);
			writeStringData(bufDOInfo, concatenatedName);

			writeStringData(bufDOInfo, sysObjID);

			writeStringData(bufDOInfo, hwVersion);
			writeStringData(bufDOInfo, fwVersion);
			writeStringData(bufDOInfo, caption);
			writeStringData(bufDOInfo, managementURLIcon);
			writeStringData(bufDOInfo, managementURL);
			writeStringData(bufDOInfo, managementURLLabel);

			writeStringData(bufDOInfo, assetNumber);
			writeStringData(bufDOInfo, contactPerson);
			writeStringData(bufDOInfo, contactPhone);
			writeStringData(bufDOInfo, contactEmail);
			writeStringData(bufDOInfo, contactPagerNumber);

			writeStringData(bufDOInfo, deviceLocation);
			writeStringData(bufDOInfo, rackID);
			writeStringData(bufDOInfo, rackPosition);

		}
		bufDOInfo.write(16); // end of sequence
		bufDOInfo.write(15); // end of struct

		// Set the Header length field
		xferLen = bufDOInfo.size(); // size() returns an int
		GTrace.trace(this, 256,
				"LocalAgent.buildDOInfo() xferLen: "
						+ Integer.toString(xferLen));
		// The contents are copied out before reset discards them. The copy's first 5 bytes are the
		// struct tag and the zero placeholder, and they are skipped below.
		byte[] tmp = bufDOInfo.toByteArray();
		bufDOInfo.reset();

		bufDOInfo.write(14); // struct
		// The length leaves out the 5-byte header of tag plus this int. For a 100-byte buffer it
		// is 95, and the rebuilt buffer is again 100 bytes.
		IntToBuf(bufDOInfo, (xferLen - 5));

		// Write the rest of the buffer to the ByteArrayOutputStream
		bufDOInfo.write(tmp, 5, (xferLen - 5));

	}

	/**
	 * Writes intVal as 4 bytes, most significant first. For example, 2819 gives 00 00 0B 03, and a
	 * negative value keeps its two's-complement bytes.
	 */
	void IntToBuf(ByteArrayOutputStream buf, int intVal) {
		byte[] b = new byte[4];

		// Big-endian byte order
		b[3] = (byte) (intVal & 0xff);
		b[2] = (byte) (intVal >> 8 & 0xff);
		b[1] = (byte) (intVal >> 16 & 0xff);
		b[0] = (byte) (intVal >> 24 & 0xff);

		buf.write(b, 0, 4);
	}

	/**
	 * Writes tag 3, a 4-byte length that counts the trailing zero byte, the string bytes, and then
	 * the zero. "abc" becomes 03 00 00 00 04 61 62 63 00. The bytes come from the platform default
	 * charset, so the length is in bytes, not characters. A null str throws NullPointerException,
	 * so callers substitute placeholder text first.
	 */
	void writeStringData(ByteArrayOutputStream buf, String str) {
		buf.write(3); // string
		byte[] bytes = str.getBytes();
		int len = bytes.length;
		IntToBuf(buf, (len + 1));
		buf.write(bytes, 0, len);
		buf.write(0x00); // null terminator
	}

	/**
	 * Always 5 bytes: tag 2 and the 4-byte value.
	 */
	void writeIntegerData(ByteArrayOutputStream buf, int intVal) {
		buf.write(2); // integer
		IntToBuf(buf, intVal);
	}

	/**
	 * Reads one device into the instance fields while holding that device object's monitor, which
	 * fireEvent also takes, so the open, reads and close don't interleave with that holder. Every
	 * string falls back to the notAvailable text when its getter throws. The first five also fall
	 * back on null; the others fall back on an empty string, and there a null makes equals throw,
	 * which lands in the same fallback.
	 */
	void retrieveDOInfo(int index) {

		synchronized (devices.doElementAt(index)) {

			try {
				// A failed open is only traced; the getters are still tried, and any that throw
				// get the fallback value.
				devices.doElementAt(index).open();
			} catch (Exception e) {
				GTrace.trace(this, 0x30000100,
						"LocalAgent.retrieveDOInfo() Exception e: "
								+ "Failed on open(). " + e.toString());
			}

			// Product Information
			try {
				vendorName = devices.doElementAt(index).getVendorName();

				if (vendorName == null) {
					vendorName = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				vendorName = msg.getStr("notAvailable");
			}

			try {
				productNumber = devices.doElementAt(index).getProductNumber();

				if (productNumber == null) {
					productNumber = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				productNumber = msg.getStr("notAvailable");
			}

			try {
				productRevision = devices.doElementAt(index)
						.getProductRevision();
				if (productRevision == null) {
					productRevision = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				productRevision = msg.getStr("notAvailable");
			}

			try {
				serialNumber = devices.doElementAt(index).getSerialNumber();

				if (serialNumber == null) {
					serialNumber = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				serialNumber = msg.getStr("notAvailable");
			}

			try {
				uniqueName = devices.doElementAt(index).getUniqueName();

				if (uniqueName == null) {
					uniqueName = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				uniqueName = msg.getStr("notAvailable");
			}

			// Status and additional information
			try {
				// Set to 0 on failure, which buildDOInfo maps to SNMP_UNKNOWN.
				currentStatus = devices.doElementAt(index).getStatus();
			} catch (Exception e) {
				currentStatus = 0;
			}

			try {
				concatenatedName = devices.doElementAt(index)
						.getConcatenatedName();

				if (concatenatedName.equals("")) {
					concatenatedName = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				concatenatedName = msg.getStr("notAvailable");
			}

			try {
				sysObjID = devices.doElementAt(index).getSysObjID();

				if (sysObjID.equals("")) {
					sysObjID = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				sysObjID = msg.getStr("notAvailable");
			}

			try {
				hwVersion = devices.doElementAt(index).getHardwareVersion();

				// equals runs before the null test, so a null value throws here and the catch
				// gives the same fallback; the same holds for the checks that follow.
				if (hwVersion.equals("") || (hwVersion == null)) {
					hwVersion = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				hwVersion = msg.getStr("notAvailable");
			}

			try {
				fwVersion = devices.doElementAt(index).getFirmwareVersion();

				if (fwVersion.equals("") || (fwVersion == null)) {
					fwVersion = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				fwVersion = msg.getStr("notAvailable");
			}

			try {
				caption = devices.doElementAt(index).getCaption();

				// A caption of a single space also counts as missing.
				if (caption.equals("") || (caption == null)
						|| caption.equals(" ")) {
					caption = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				caption = msg.getStr("notAvailable");
			}

			try {

				managementURLIcon = devices.doElementAt(index)
						.getManagementURLIcon();

				if (managementURLIcon.equals("") || (managementURLIcon == null)) {
					managementURLIcon = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				managementURLIcon = msg.getStr("notAvailable");
			}

			try {
				managementURL = devices.doElementAt(index).getManagementURL();

				if (managementURL.equals("") || (managementURL == null)) {
					managementURL = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				managementURL = msg.getStr("notAvailable");
			}

			try {
				managementURLLabel = devices.doElementAt(index)
						.getManagementURLLabel();

				if (managementURLLabel.equals("") || (managementURLLabel == null)) {
					managementURLLabel = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				managementURLLabel = msg.getStr("notAvailable");
			}

			try {
				assetNumber = devices.doElementAt(index).getAssetNumber();

				if (assetNumber.equals("")) {
					assetNumber = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				assetNumber = msg.getStr("notAvailable");
			}

			try {
				contactPerson = devices.doElementAt(index).getContactPerson();

				if (contactPerson.equals("")) {
					contactPerson = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				contactPerson = msg.getStr("notAvailable");
			}

			try {
				contactPhone = devices.doElementAt(index).getContactPhone();

				if (contactPhone.equals("")) {
					contactPhone = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				contactPhone = msg.getStr("notAvailable");
			}

			try {
				contactEmail = devices.doElementAt(index).getContactEmail();

				if (contactEmail.equals("")) {
					contactEmail = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				contactEmail = msg.getStr("notAvailable");
			}

			try {
				contactPagerNumber = devices.doElementAt(index)
						.getContactPagerNumber();

				if (contactPagerNumber.equals("")) {
					contactPagerNumber = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				contactPagerNumber = msg.getStr("notAvailable");
			}

			try {
				deviceLocation = devices.doElementAt(index).getDeviceLocation();

				if (deviceLocation.equals("")) {
					deviceLocation = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				deviceLocation = msg.getStr("notAvailable");
			}

			try {
				rackID = devices.doElementAt(index).getRackID();

				if (rackID.equals("")) {
					rackID = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				rackID = msg.getStr("notAvailable");
			}

			try {
				rackPosition = devices.doElementAt(index).getRackPosition();

				if (rackPosition.equals("")) {
					rackPosition = msg.getStr("notAvailable");
				}
			} catch (Exception e) {
				rackPosition = msg.getStr("notAvailable");
			}

			try {
				// A failed close is only traced; the values already read are kept and still
				// encoded.
				devices.doElementAt(index).close();
			} catch (Exception e) {
				GTrace.trace(this, 0x30000100,
						"LocalAgent.retrieveDOInfo() Exception e: "
								+ "Failed on close(). " + e.toString());
			}

		} // synchronized block
	}

	/**
	 * Encodes the event field and eOverallStatus as a struct with a sequence of seven values:
	 * severity, device name, unique name, event code, text, FRU location and overall status.
	 * Returns false if any step throws, e.g. when event is null. The closing tags and length are
	 * still written, but fireEvent then does not send the buffer.
	 */
	boolean buildEventInfo() {

		boolean retVal = true; // boolean return value

		bufEventInfo = new ByteArrayOutputStream();
		bufEventInfo.write(14); // struct
		IntToBuf(bufEventInfo, 0);
		bufEventInfo.write(1); // sequence
		IntToBuf(bufEventInfo, 2);

		try {
			eSeverity = event.getSeverity();
			eDeviceName = event.getDeviceName();
			eDeviceUniqueName = event.getDeviceUniqueName();
			eEventCode = event.getEventCode();
			eText = event.getText();

			try {
				// Nested so that a missing FRU location, such as getFruLocation returning null,
				// gives the notAvailable text instead of abandoning the whole event.
				eFRULocation = event.getFruLocation().getString();
			} catch (Exception ex) {
				eFRULocation = null;
			}

			if (eDeviceName == null) {
				eDeviceName = msg.getStr("notAvailable");
			}

			if (eDeviceUniqueName == null) {
				eDeviceUniqueName = msg.getStr("notAvailable");
			}

			if (eText == null) {
				eText = msg.getStr("notAvailable");
			}

			if (eFRULocation == null) {
				eFRULocation = msg.getStr("notAvailable");
			}

			// Map event severity to SNMP status
			switch (eSeverity) {
			// Gives the same results as mapCurrentStatus, e.g. severity 5 becomes SNMP_CRITICAL
			// (4), and 0 or any value outside 1..5 becomes SNMP_UNKNOWN.
			case 1:
				eSeverity = SNMP_NORMAL;
				break;
			case 2:
				eSeverity = SNMP_MARGINAL_WARNING;
				break;
			case 3:
				eSeverity = SNMP_MINOR_WARNING;
				break;
			case 4:
				eSeverity = SNMP_MAJOR_WARNING;
				break;
			case 5:
				eSeverity = SNMP_CRITICAL;
				break;
			default:
				eSeverity = SNMP_UNKNOWN;
				break;
			}

			GTrace.trace(this, 256,
					"LocalAgent.buildEventInfo() event.getSeverity(): "
							+ Integer.toString(eSeverity));
			GTrace.trace(this, 256,
					"LocalAgent.buildEventInfo() event.getDeviceName(): "
							+ eDeviceName);
			GTrace.trace(this, 256,
					"LocalAgent.buildEventInfo() event.getDeviceUniqueName(): "
							+ eDeviceUniqueName);
			GTrace.trace(this, 256,
					"LocalAgent.buildEventInfo() event.getEventCode(): "
							+ Integer.toString(eEventCode));
			GTrace.trace(this, 256,
					"LocalAgent.buildEventInfo() event.getText(): " + eText);
			GTrace.trace(this, 256,
					"LocalAgent.buildEventInfo() eFRULocation: " + eFRULocation);

			GTrace.trace(this, 256,
					"LocalAgent.buildEventInfo() eOverallStatus: "
							+ Integer.toString(eOverallStatus));

			// This write order is the event layout on the wire; eOverallStatus comes from
			// fireEvent.
			writeIntegerData(bufEventInfo, eSeverity);
			writeStringData(bufEventInfo, eDeviceName);
			writeStringData(bufEventInfo, eDeviceUniqueName);
			writeIntegerData(bufEventInfo, eEventCode);
			writeStringData(bufEventInfo, eText);
			writeStringData(bufEventInfo, eFRULocation);
			writeIntegerData(bufEventInfo, eOverallStatus);

		} catch (Exception e) {

			GTrace.trace(this, 0x30000100,
					"LocalAgent.buildEventInfo() Exception caught: "
							+ e.toString());
			retVal = false;
		}

		// Reached whether or not the body was written, so the buffer is always closed and
		// length-patched.
		bufEventInfo.write(16); // end of sequence
		bufEventInfo.write(15); // end of struct

		// Set the Header length field
		xferLen = bufEventInfo.size();
		GTrace.trace(this, 256,
				"LocalAgent.buildEventInfo() xferLen: "
						+ Integer.toString(xferLen));
		byte[] tmp = bufEventInfo.toByteArray();
		bufEventInfo.reset();

		bufEventInfo.write(14); // struct
		IntToBuf(bufEventInfo, (xferLen - 5));

		// Write the rest of the buffer to the ByteArrayOutputStream
		bufEventInfo.write(tmp, 5, (xferLen - 5));
		return retVal;
	}

	/**
	 * Sends an event after looking up the overall status of the device whose uid matches, in the
	 * list last passed to go; host is only traced. The status stays SNMP_UNKNOWN when there is no
	 * list, no uid matches, or open or getStatus throws. The event is still sent in each of these
	 * cases.
	 */
	public void fireEvent(Event eventEntry, String host, String uid) {
		boolean matchFound = false;

		GTrace.trace(this, 256, "LocalAgent.fireEvent() called.");
		GTrace.trace(this, 256, "LocalAgent.fireEvent() Host: " + host
				+ " uid: " + uid);

		// Resets to SNMP_UNKNOWN (1) so that a status from an earlier event never carries over.
		eOverallStatus = mapCurrentStatus(0);

		if (devices != null) {

			for (int i = 0; i < devices.size(); i++) {
				// The loop doesn't stop at the first match, so if several devices share the uid,
				// the last one read wins.
				if (devices.uidElementAt(i).equals(uid)) {
					GTrace.trace(
							this,
							256,
							"LocalAgent.fireEvent() Retrieve overall status of device: "
									+ Integer.toString(i));

					// Takes the same device monitor as retrieveDOInfo, so this status read doesn't
					// overlap a record build for that device.
					synchronized (devices.doElementAt(i)) {
						try {
							// Open device i to read its overall status
							devices.doElementAt(i).open();

							try {
								eOverallStatus = devices.doElementAt(i)
										.getStatus();
								eOverallStatus = mapCurrentStatus(eOverallStatus);
								matchFound = true; // signal match was found

								GTrace.trace(
										this,
										256,
										"LocalAgent.fireEvent() OverallStatus: "
												+ Integer
														.toString(eOverallStatus));
							} catch (Exception eStatus) {
								GTrace.trace(
										this,
										0x30000100,
										"LocalAgent.fireEvent() Exception eStatus: "
												+ "Failed to retrieve overall status information. "
												+ eStatus.toString());
								// The status read failed after a successful open: the value falls
								// back to unknown, but the device is still closed below.
								eOverallStatus = mapCurrentStatus(0);
							}

							try {
								// Close device after we are done.
								devices.doElementAt(i).close();
							} catch (Exception eClose) {
								GTrace.trace(this, 0x30000100,
										"LocalAgent.fireEvent() Exception eClose: "
												+ "Failed on close(). "
												+ eClose.toString());
							}
						} catch (Exception e) {
							GTrace.trace(
									this,
									0x30000100,
									"LocalAgent.fireEvent() Exception e: "
											+ "Failed to retrieve overall status information. "
											+ e.toString());

							// Reached when open throws; close is not attempted.
							eOverallStatus = mapCurrentStatus(0);
						}
					} // synchronized block
				} // if ( devices.uidElementAt( i ).equals( uid ) )
			} // for

			if (!matchFound) {
				GTrace.trace(this, 0x30000100,
						"LocalAgent.fireEvent() No match found for uid: " + uid);
			}

		} // if ( devices != null )
		else {
			GTrace.trace(this, 0x30000100,
					"LocalAgent.fireEvent() devices == null");
		}

		// Send event to the local agent
		try {
			// Must be set before buildEventInfo, which reads the event from this field.
			event = eventEntry;

			// The send result is ignored; unlike go, a failed event send is not retried.
			if (buildEventInfo())
				sendInfo(bufEventInfo);
		} catch (Exception e) {
			GTrace.trace(this, 0x30000100,
					"LocalAgent.fireEvent() Exception: "
							+ "Failed to send event. " + e.toString());
		}

	}

	/**
	 * Opens a new TCP connection to localHost on every call, writes the whole buffer, then closes
	 * the connection. The port and SNMP_INSTALLED are reread from configuration each time, so a
	 * change takes effect on the next send.
	 */
	boolean sendInfo(ByteArrayOutputStream buf) {
		strPort = PanConfigParams.getKeyValue("LOCAL_AGENT_PORT", "2819");
		port = Integer.parseInt(strPort);
		strSnmpInstalled = PanConfigParams.getKeyValue("SNMP_INSTALLED", "true");
		GTrace.trace(this, 256, "LocalAgent() port: "
				+ Integer.toString(port));

		// Any value other than true (ignoring case) skips the send but reports success, so go
		// won't keep retrying.
		if (!strSnmpInstalled.equalsIgnoreCase("true")) {
			GTrace.trace(
					this,
					256,
					"LocalAgent.sendInfo() PanConfigParams.txt indicates SNMP is not installed "
							+ "via SNMP_INSTALLED: " + strSnmpInstalled);

			return true;
		}

		try {
			Socket socket = new Socket(localHost, port);
			try {
				outStream = socket.getOutputStream();
				buf.writeTo(outStream);
				outStream.flush();
				outStream.close();
			} finally {
				// Closes the socket even when the write fails; the outer catch then traces the
				// error and returns false.
				socket.close();
			}
			return true;
		} catch (Exception e) {
			GTrace.trace(this, 0x30000100,
					"LocalAgent.sendInfo() Exception caught: " + e.toString());
			return false;
		}
	}

	/**
	 * Passing null makes go return at once, so this only runs the constructor and its host lookup.
	 */
	public static void main(String args[]) {
		try {
			LocalAgent localAgent = new LocalAgent();
			localAgent.go(null);

		} catch (Exception e) {
			System.out.println(e.toString());
		}
	} // main
} // LocalAgent
