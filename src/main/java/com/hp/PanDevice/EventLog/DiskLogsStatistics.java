/*
 * Wraps raw disk performance log bytes in a DiskLogsLogHeader and unwraps them again.
 * addLogDataToHeader parses the payload's perf log, builds a header and returns the header bytes
 * followed by the raw bytes. extractLogDataAndHeader reads such a buffer back, header first and
 * statistics after it. Both store their results in the fields the getters expose, so the getters
 * reflect the latest call.
 */
package com.hp.PanDevice.EventLog;

import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;

import java.io.ByteArrayOutputStream;

public class DiskLogsStatistics
{
	private DiskLogsStatisticData diskLogsStatisticData = null;
	private DiskLogsLogHeader logHeader = null;

	public DiskLogsLogHeader getDiskLogsLogHeader()
	{
		return logHeader;
	}
	public DiskLogsStatisticData getDiskLogsStatisticData()
	{
		return diskLogsStatisticData;
	}
	/**
	 * Only revision 1 is accepted, the same value addLogDataToHeader writes into the header.
	 */
	public boolean isValidSoftwareRevision (int revision)
	{
		boolean isValid = false;

		// Add as we do updates and maintain compatibility
		switch (revision)
		{
			case 1 :
			{
				isValid = true;
				break;
			}
			default : break;
		}
		return isValid;
	}
	public byte[] addLogDataToHeader (PfPayload payload)
	{
		// Returned still empty when the statistics cannot be parsed, so the caller gets a
		// zero-length record instead of an exception.
		byte[] logHead = new byte[0];

		// retrieve the perf data
		byte[] rawData = payload.getPerfLog ();
		diskLogsStatisticData = new DiskLogsStatisticData ();
		try
		{
			diskLogsStatisticData.fillStatistics (rawData, 0);
		}
		catch (Exception e)
		{
			GTrace.trace (this, 0x30000008, "DiskLogsStatistics:addLogDataToHeader():Error filling in statistic data. " + e.getMessage ());
			return logHead;
		}
		// Version Number
		int swRevision = 1;

		// fill in header
		// Poll interval
		PanConfigParams config = new PanConfigParams ();
		String strPollInterval = config.getKeyValue ("POLL_FREQ_DISK_LOG", Integer.toString(900));
		int pollInterval = (Integer.parseInt (strPollInterval));
		logHeader = new DiskLogsLogHeader ();
		logHeader.setLogDataLength (rawData.length);
		logHeader.setPollTimeStamp (payload.systemPollTime ());
		logHeader.setSoftwareRevision (swRevision);
		logHeader.setPollingInterval (pollInterval);
		// Overall length counts header plus data: a 200-byte log behind a 40-byte header would
		// give 240.
		logHeader.setOverallRecordLength (logHeader.getHeaderLength () + rawData.length);
		logHeader.setNumberOfDisks (diskLogsStatisticData.getDiskCount ());
		byte[] log = logHeader.getLogHeader ();

		// build the perf log array
		ByteArrayOutputStream baos = new ByteArrayOutputStream (log.length);
		// The header must come first, because extractLogDataAndHeader parses it from offset 0 and
		// the statistics from the header length onward.
		baos.write (log, 0, log.length);
		baos.write (rawData, 0, rawData.length);
		byte[] combinedPerf = baos.toByteArray ();

		return (combinedPerf);
	}
	public void extractLogDataAndHeader (byte[] buffer)
	{
		logHeader = new DiskLogsLogHeader ();
		try
		{
			logHeader.fillLogHeader (buffer);
		}
		catch (Exception e)
		{
			// Cleared so getDiskLogsLogHeader returns null after a bad header, while the
			// statistics field keeps whatever an earlier call left in it.
			logHeader = null;
			GTrace.trace (this, 0x30000008, "DiskLogsStatistics:extractLogDataAndHeader():Error filling in header data. " + e.getMessage ());
			return;
		}
		diskLogsStatisticData = new DiskLogsStatisticData ();
		try
		{
			diskLogsStatisticData.fillStatistics (buffer, logHeader.getHeaderLength ());
		}
		catch (Exception e)
		{
			diskLogsStatisticData = null;
			GTrace.trace (this, 0x30000008, "DiskLogsStatistics:extractLogDataAndHeader():Error filling in statistics data. " + e.getMessage ());
			return;
		}
	}

}
