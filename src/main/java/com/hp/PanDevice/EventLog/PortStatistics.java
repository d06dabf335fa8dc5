/*
 * Wraps a raw port statistics page with a log header, and splits such a record back into its two
 * parts. addLogDataToHeader parses the payload's page and checks its page code and revision. It
 * then reads the polling interval from configuration, fills a new header and returns the header
 * bytes followed by the raw bytes. extractLogDataAndHeader reverses this by parsing the header at
 * offset 0 and the page right after it. Both methods leave their results in the two fields, so the
 * getters reflect whichever method ran last.
 */
package com.hp.PanDevice.EventLog;

import com.hp.PanUtils.ConfigParams.PanConfigParams;
import com.hp.PanUtils.GTrace;

import java.io.ByteArrayOutputStream;

public class PortStatistics
{

    /**
     * Page from the latest call of either public method. It is null after a failed page parse in
     * extract, and holds the new, partly filled page after a failed parse in addLogDataToHeader.
     */
    private PortStatisticsPage4 portStatisticsPage            = null;
    /**
     * A fresh header is built only after every check in addLogDataToHeader passes, so an early
     * return there leaves the previous value; a failed header parse in extract sets it to null.
     */
    private PortStatisticsLogHeader logHeader          = null;


    public PortStatisticsLogHeader getPortStatisticsLogHeader()
    {

        return logHeader;

    }


    public PortStatisticsPage4 getPortStatisticsPage()
    {

        return portStatisticsPage;

    }


    /**
     * Accepts exactly the two software revisions that addLogDataToHeader can write, so 1 and 2
     * give true while 0 and 3 give false.
     */
    public boolean isValidSoftwareRevision(int revision)
    {

        boolean isValid = false;

        // only revisions 1 and 2 are accepted

        switch(revision)
        {

            case 1 :        isValid = true;
                            break;

            case 2 :        isValid = true;
                            break;

        }

        return isValid;

    }


    /**
     * Returns a zero-length array when the page fails to parse, has a page code other than 0x04,
     * or reports a revision below 1. A non-numeric configured poll interval is not caught, so
     * parseInt's NumberFormatException reaches the caller.
     */
    public byte[] addLogDataToHeader(PfPayload payload)
    {

        // default return is a zero length byte array
        byte[] logHead = new byte[0];


        // get the raw log page data
        byte[] rawPerf = payload.getPerfLog();

        portStatisticsPage = new PortStatisticsPage4();
        try
        {
            // Offset 0 because the payload holds only the page; extractLogDataAndHeader parses at
            // the header length instead.
            portStatisticsPage.fillPortStatistics(rawPerf, 0);
        }
        catch(Exception e)
        {
            return logHead;
        }


        if (portStatisticsPage.getPageCode() != 0x04)
        {

            GTrace.trace(this, 0x30000008,
                "PortStatistics:incorrect access log page code returned. \n"
                + "Expected: " + Integer.toString(0x04)
                + " Received: " + Integer.toString(portStatisticsPage.getPageCode())
            );
            return logHead;

        }


        // determine the revision of the data
        int fwRevision = portStatisticsPage.getRevision();
        // Firmware revision 1 stays 1, and any value of 2 or more, such as 3, becomes 2; 0 or a
        // negative value is rejected.
        int swRevision = 0;
        if (fwRevision == 1)
            swRevision = 1;
        else if (fwRevision >= 2)
            swRevision = 2;
        else
        {

            // unsupported revision of the firmware
            GTrace.trace(this, 0x20000008,
                "PortStatistics:unsupported version of firwmare: "
                + Integer.toString(fwRevision)
            );
            return logHead;

        }    // else:


        PanConfigParams configs = new PanConfigParams();
        // Falls back to 900 when the key is not configured.
        String strPollInterval  = configs.getKeyValue("POLL_FREQ_PERFORMANCE", Integer.toString(900));
        int pollInterval        = Integer.parseInt(strPollInterval);

        logHeader = new PortStatisticsLogHeader();
        logHeader.setLogDataLength(rawPerf.length);
        logHeader.setPollTimeStamp(payload.systemPollTime());
        logHeader.setSoftwareRevision(swRevision);
        logHeader.setPollingInterval(pollInterval);
        // Counts header plus data: the 57-byte test buffer in main plus the 17-byte header gives
        // 74, which is also the length of the returned array.
        logHeader.setOverallRecordLength(logHeader.getHeaderLength() + rawPerf.length);
        logHeader.setNumberOfPorts(portStatisticsPage.getPortCount());


        // combine the two byte arrays...
        byte[] log = logHeader.getPortStatisticsLogHeader();
        // The header must come first and the raw data second, because extractLogDataAndHeader
        // reads them in that order; the stream grows past its initial header-sized capacity.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(log.length);
        baos.write(log, 0, log.length);
        baos.write(rawPerf, 0, rawPerf.length);
        byte[] combinedPerf = baos.toByteArray();

        // ...and return the combined array
        return combinedPerf;

    }


    /**
     * Expects the layout produced by addLogDataToHeader. A failed header parse sets logHeader to
     * null and leaves the page field as it was, while a failed page parse sets the page to null
     * but keeps the parsed header.
     */
    public void extractLogDataAndHeader(byte[] buffer)
    {

        logHeader = new PortStatisticsLogHeader();
        try
        {
            logHeader.fillPortStatisticsLogHeader(buffer);
        }
        catch(Exception e)
        {
            logHeader = null;
            return;
        }


        portStatisticsPage = new PortStatisticsPage4();
        try
        {
            // The page starts right after the header, at getHeaderLength(), which is 17.
            portStatisticsPage.fillPortStatistics(buffer, logHeader.getHeaderLength());
        }
        catch(Exception e)
        {
            portStatisticsPage = null;
            return;
        }

    }




    /**
     * This class provides a public static main() that may be run to
     * test the PortStatistics class.
     */
    public static void main(String[] args)
    {

        // Round-trip check: builds a record from a test payload, prints header and page fields,
        // then parses the record back and prints the same fields for comparison.
        PortStatistics ps = new PortStatistics();

        byte[] buffv1 = { (byte) 0x04, (byte) 0x01, (byte) 0x02,
                          (byte) 0x03, (byte) 0x04, (byte) 0x05, (byte) 0x06,
                          (byte) 0x07, (byte) 0x08, (byte) 0x09, (byte) 0x0A,
                          (byte) 0x0B, (byte) 0x0C, (byte) 0x0D, (byte) 0x00,
                          (byte) 0x00, (byte) 0x00, (byte) 0x27, (byte) 0x12,
                          (byte) 0x13, (byte) 0x14, (byte) 0x15, (byte) 0x16,

                          (byte) 0x17, (byte) 0x20, (byte) 0x42, (byte) 0x3A,
                          (byte) 0x35, (byte) 0xC7, (byte) 0x84, (byte) 0x74,
                          (byte) 0x6B, (byte) 0x8E, (byte) 0xC6, (byte) 0xAE,

                          (byte) 0xA1, (byte) 0x55, (byte) 0x02, (byte) 0xA6,
                          (byte) 0x2B, (byte) 0x1C, (byte) 0x03, (byte) 0x4F,
                          (byte) 0xB5, (byte) 0xE3, (byte) 0x03, (byte) 0xF9,

                          (byte) 0x40, (byte) 0xAA, (byte) 0x04, (byte) 0xA2,
                          (byte) 0xCB, (byte) 0x71, (byte) 0x05, (byte) 0x4C,
                          (byte) 0x56, (byte) 0x38
                        };

        PfPayload payload = new PfPayload(buffv1, "HPA6188A00US12345678");

        byte[] result = ps.addLogDataToHeader(payload);

        PortStatisticsLogHeader pslh = ps.getPortStatisticsLogHeader();
        PortStatisticsPage4 psp4 = ps.getPortStatisticsPage();

        System.out.println("buffv1 length     : " + Integer.toString(buffv1.length));
        System.out.println("log header length : " + Integer.toString(pslh.getHeaderLength()));
        System.out.println("combined length   : " + Integer.toString(result.length));
        System.out.println("\n");

        System.out.println("Combined Log Header...");
        System.out.println("  LogDataLength       : " + Integer.toString(pslh.getLogDataLength()));
        System.out.println("  PollTimeStamp       : " + Long.toString(pslh.getPollTimeStamp()));
        System.out.println("  SoftwareRevision    : " + Integer.toString(pslh.getSoftwareRevision()));
        System.out.println("  PollingInterval     : " + Integer.toString(pslh.getPollingInterval()));
        System.out.println("  OverallRecordLength : " + Long.toString(pslh.getOverallRecordLength()));
        System.out.println("  NumberOfPorts       : " + Integer.toString(pslh.getNumberOfPorts()));

        System.out.println("Combined Log Data...");
        System.out.println("  PageCode  : " + Integer.toString(psp4.getPageCode()));
        System.out.println("  Revision  : " + Integer.toString(psp4.getRevision()));
        System.out.println("  PortCount : " + Integer.toString(psp4.getPortCount()));


        // Same instance, so the fields printed below are those replaced by the extract.
        ps.extractLogDataAndHeader(result);

        pslh = ps.getPortStatisticsLogHeader();
        psp4 = ps.getPortStatisticsPage();

        System.out.println("\n");
        System.out.println("Extracted Log Header...");
        System.out.println("  LogDataLength       : " + Integer.toString(pslh.getLogDataLength()));
        System.out.println("  PollTimeStamp       : " + Long.toString(pslh.getPollTimeStamp()));
        System.out.println("  SoftwareRevision    : " + Integer.toString(pslh.getSoftwareRevision()));
        System.out.println("  PollingInterval     : " + Integer.toString(pslh.getPollingInterval()));
        System.out.println("  OverallRecordLength : " + Long.toString(pslh.getOverallRecordLength()));
        System.out.println("  NumberOfPorts       : " + Integer.toString(pslh.getNumberOfPorts()));

        System.out.println("Extracted Log Data...");
        System.out.println("  PageCode  : " + Integer.toString(psp4.getPageCode()));
        System.out.println("  Revision  : " + Integer.toString(psp4.getRevision()));
        System.out.println("  PortCount : " + Integer.toString(psp4.getPortCount()));

    }


}
