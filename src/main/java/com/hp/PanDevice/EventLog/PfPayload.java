package com.hp.PanDevice.EventLog;

/**
 * A class that holds a raw perf log with its id and creation time
  */
public class PfPayload {
    
    private byte[] logData;
    private String uniqueId;
    private long currentTime;

    public PfPayload (byte[] logData, String uniqueId) {
	// The array reference is kept as given, not copied.
	this.logData = logData;
	this.uniqueId = uniqueId;
	// Taken at construction in milliseconds since the epoch, so systemPollTime reports when this
	// payload was built.
	currentTime = System.currentTimeMillis();
    }

    public byte[] getPerfLog() {
	return logData;
    } //getPerfLog

    public String getUniqueId() {
	return uniqueId;
    } //getUniqueId

    public long systemPollTime(){
	return currentTime;
    }//systemPollTime

}//PfPayload
// ----- end -----
