package com.hp.PanDevice.EventLog;

import com.hp.PanUtils.GTrace;

public class PerfPgHeadDefs
{
    ////////////////////////////////////////
    // Public methods ////////////////////
    ////////////////////////////////////////

    /**
     * Construct a new PerfPgHeadDefs object.
     *
     * This method will construct a new PerfPgHeadDefs object. That object will
     * encapsulate performance page header definitions.  Those definitions are
     * passed to the caller depending on log revision.
     *
     * @param swRev the performance log software revision level.
     */

    public PerfPgHeadDefs(int swRev)
    {
	super();

	// Define header locations.

	setHeaderByteCounts(swRev);
	setHeaderOffsets(swRev);
    }

    /**
     * Return control time bytes.
     *
     * This method will return a count of control time bytes.
     */

    public int cntlTimeBytes()
    {
	return(sc_CntlTimeBytes);
    }

    /**
     * Return control RTC time bytes.
     *
     * This method will return a count of control RTC time bytes.
     */

    public int cntlRtcTimeBytes()
    {
	return(sc_CntlRtcTimeBytes);
    }

    /**
     * Return an offset to current control time.
     *
     * This method will return an offset to the current control time.
     */

    public int curCntlTimeOffset()
    {
	return(sc_CurCntlTimeOffset);
    }

    /**
     * Return an offset to current control RTC.
     *
     * This method will return an offset to the current control RTC.
     */

    public int curCntlRtcOffset()
    {
	return(sc_CurCntlRtcOffset);
    }

    /**
     * Return an offset to time basis.
     *
     * This method will return an offset to time basis.
     */

    public int timeBasisOffset()
    {
	return(sc_TimeBasisOffset);
    }

    /**
     * Return an offset to RTC time basis.
     *
     * This method will return an offset to RTC time basis.
     */

    public int rtcTimeBasisOffset()
    {
	return(sc_RtcTimeBasisOffset);
    }

    /**
     * Return an offset to the performance page length.
     *
     * This method will return an offset to the performance page length.
     */

    public int perfPgLenOffset()
    {
	return(sc_PageLengthOffset);
    }

    /**
     * Return an offset to the write cache size.
     *
     * This method will return an offset to the write cache size.
     */

    public int wrtCachSzOffset()
    {
	return(sc_WrtCachSzOffset);
    }

    /**
     * Return an offset to the read cache size.
     *
     * This method will return an offset to the read cache size.
     */

    public int rdCachSzOffset()
    {
	return(sc_RdCachSzOffset);
    }

    /**
     * Return cache size bytes.
     *
     * This method will return a count of cache size bytes.
     */

    public int cachSzBytes()
    {
	return(sc_CachSzBytes);
    }

    ////////////////////////////////////////
    // Private methods ///////////////////
    ////////////////////////////////////////

    /**
     * Set header byte counts.
     *
     * This method will set header byte counts depending upon log revision.
     * These are specified by a parameter.
     *
     * @param swRev the performance log software revision level.
     */

    private void setHeaderByteCounts(int swRev)
    {
	sc_CachSzBytes = 4;		// Cache size count is always 4.

	// Set counts depending on software revision.

	switch(swRev)
	{
	case 1:
	case 2:
	    {
		sc_CntlTimeBytes = 6;
	    }
	    break;

	case 3:
	case 4:
	    {
		sc_CntlTimeBytes = 6;
		sc_CntlRtcTimeBytes = 6;
	    }
	    break;

	default:
            GTrace.trace (this, 0x20000001, "PerfPgHeadDefs:setHeaderByteCounts:the requested log revision " + swRev + " is not supported\n" + "with this version " + "of the software.");
	    break;
	}
    }

    /**
     * Set header offsets.
     *
     * This method will set header offsets depending upon log revision.  These
     * are specified by a parameter.
     *
     * @param swRev the performance log software revision level.
     */

    private void setHeaderOffsets(int swRev)
    {
	int accumOffs = 0;	// Accumulates the current offset value.

	// Fill in offsets based upon revision level.

	switch(swRev)
	{
	case 1:
	case 2:
	    {
		accumOffs += 2; 	// The signature.
                                    
                    sc_CurCntlTimeOffset = accumOffs; // Store the offset.
		accumOffs += 6; 	// The current control time.

                sc_TimeBasisOffset = accumOffs;

		accumOffs += 6; 	// The control time basis.

                sc_PageLengthOffset = accumOffs;

		accumOffs += 4; 	// The page length.

                sc_WrtCachSzOffset = accumOffs;

		accumOffs += 4; 	// The write cache size.

                sc_RdCachSzOffset = accumOffs;
	    }
	    break;

	case 3:
	case 4:
	    {
		accumOffs += 2; 	// The signature.

                sc_CurCntlRtcOffset = accumOffs;

		accumOffs += 6; 	// The rtc time.

                sc_CurCntlTimeOffset = accumOffs; // Store the offset.

                accumOffs += 6; 	// The current control time.

                sc_RtcTimeBasisOffset = accumOffs;

		accumOffs += 6; 	// The rtc time basis.

                sc_TimeBasisOffset = accumOffs;

                accumOffs += 6; 	// The control time basis.

            sc_PageLengthOffset = accumOffs;

		accumOffs += 4; 	// The page length.

                sc_WrtCachSzOffset = accumOffs;

		accumOffs += 4; 	// The write cache size.

                sc_RdCachSzOffset = accumOffs;
	    }
	    break;

	default:
	    GTrace.trace (this, 0x20000001, "PerfPgHeadDefs:setHeaderOffsets:the requested log revision " + swRev + " is not supported\n" + "with this version " + "of the software.");
	    break;
	}
    }

    ////////////////////////////////////////
    // Private data //////////////////////
    ////////////////////////////////////////

    private int sc_CurCntlTimeOffset;
    private int sc_TimeBasisOffset;
    private int sc_CurCntlRtcOffset;
    private int sc_RtcTimeBasisOffset;
    private int sc_PageLengthOffset;
    private int sc_WrtCachSzOffset;
    private int sc_RdCachSzOffset;
    private int sc_CntlTimeBytes;
    private int sc_CntlRtcTimeBytes;
    private int sc_CachSzBytes;
}
