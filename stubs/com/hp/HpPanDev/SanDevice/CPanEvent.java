/*
 * Stand-in for the device object library of the storage management software, which is not
 * available here.
 */
package com.hp.HpPanDev.SanDevice;

import java.util.Date;

public class CPanEvent implements PanEvent
{
    private boolean positiveEvent;
    private int severity, eventCode, sequence, deviceSequence;
    private String text, detail, causeAction, deviceType, deviceName, deviceUniqueName;
    private Date dateTime;
    private FruIdentifier fruIdentifier;
    private FruLocation fruLocation;

    public boolean getPositiveEvent() { return positiveEvent; }
    public int getSeverity() { return severity; }
    public int getEventCode() { return eventCode; }
    public String getText() { return text; }
    public String getDetails() { return detail; }
    public String getCauseAction() { return causeAction; }
    public String getDeviceType() { return deviceType; }
    public String getDeviceName() { return deviceName; }
    public String getDeviceUniqueName() { return deviceUniqueName; }
    public Date getDateTime() { return dateTime; }
    public int getSequence() { return sequence; }
    public int getDeviceSequence() { return deviceSequence; }
    public FruIdentifier getFruIdentifier() { return fruIdentifier; }
    public FruLocation getFruLocation() { return fruLocation; }

    public void setPositiveEvent(boolean positiveEvent) { this.positiveEvent = positiveEvent; }
    public void setSeverity(int severity) { this.severity = severity; }
    public void setEventCode(int eventCode) { this.eventCode = eventCode; }
    public void setSequence(int sequence) { this.sequence = sequence; }
    public void setText(String text) { this.text = text; }
    public void setDetail(String detail) { this.detail = detail; }
    public void setCauseAction(String causeAction) { this.causeAction = causeAction; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public void setDeviceUniqueName(String name) { this.deviceUniqueName = name; }
    public void setDateTime(Date dateTime) { this.dateTime = dateTime; }
    public void setFruIdentifier(FruIdentifier fruIdentifier) { this.fruIdentifier = fruIdentifier; }
    public void setFruLocation(FruLocation fruLocation) { this.fruLocation = fruLocation; }
}
