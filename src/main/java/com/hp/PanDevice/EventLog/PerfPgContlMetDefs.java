package com.hp.PanDevice.EventLog;

import com.hp.PanUtils.GTrace;

public class PerfPgContlMetDefs
{
    ////////////////////////////////////////
    // Public methods ////////////////////
    ////////////////////////////////////////

    /**
     * Construct a new PerfPgContlMetDefs object.
     *
     * This method will construct a new PerfPgContlMetDefs object. That object
     * will encapsulate control metric definitions. Those definitions are passed
     * to the caller.
     *
     * @param swRev the performance log software revision level.
     */

    public PerfPgContlMetDefs(int swRev)
    {
	super();

	// Define control metric locations.

	setContlMetByteCounts(swRev);
	setContlMetOffsets(swRev);
    }

    /**
     * Return a count control time bytes.
     *
     * This method will return a count control time bytes.
     */

    public int cntlTimeBytes()
    {
	return(sc_CntlTimeBytes );
    }

    /**
     * Return an offset to the current control time.
     *
     * This method will return an offset to the current control time.
     */

    public int curCntlTimeOffset()
    {
	return(sc_CurCntlTimeOffset);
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
     * Return the number of cache size bytes.
     *
     * This method will return the number of cache size bytes.
     */

    public int cachSzBytes()
    {
	return(sc_CachSzBytes);
    }

    ////////////////////////////////////////
    // Private methods ///////////////////
    ////////////////////////////////////////

    /**
     * Set control metric byte counts.
     *
     * This method will set control metric byte counts.  The byte counts
     * depend on log revision level. These are specified by a parameter.
     *
     * @param swRev the performance log software revision level.
     */

    private void setContlMetByteCounts(int swRev)
    {
	sc_CachSzBytes = 4;		// Cache size count is always 4.

	// Set byte counts depending on software revision.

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
		sc_CntlTimeBytes = 12;
	    }
	    break;

	default:
	    GTrace.trace (this, 0x20000001, "PerfPgContlMetDefs:setContlMetByteCounts:the requested log revision " + swRev + " is not supported\n" + "with this version " + "of the software.");
	    break;
	}
    }

    /**
     * Set control metric offsets.
     *
     * This method will set control metric offsets.  These are specified by a
     * parameter.
     *
     * @param swRev the performance log software revision level.
     */

    private void setContlMetOffsets(int swRev)
    {
        int accumOffs = 0;	// Accumulates the current offset value.

        sc_CntlNumOffset = 1;	// The BCD lun value.

        accumOffs += 2;		// Accommodate the BCD lun

        sc_CurCntlTimeOffset = accumOffs; // The current control time follows it.

        // Fill in offsets based upon revision level.

	switch(swRev)
	{
	case 1:
	case 2:
	    {
                accumOffs += 6;  // Accommodate the current control time.

                sc_TimeBasisOffset = accumOffs; // Store the offet.

                accumOffs += 10; // Accomodate the control data type field.

                sc_WrtCachSzOffset = accumOffs;

                accumOffs += 4;  // Accomodate the write cache size field.

                sc_RdCachSzOffset = accumOffs;
	    }
	    break;

	case 3:
	case 4:
	    {
                accumOffs += 12; // Accomodate the current control time.

                sc_TimeBasisOffset = accumOffs; // Store the offet.

                accumOffs += 16; // Accomodate the control data type field.

                sc_WrtCachSzOffset = accumOffs;

                accumOffs += 4;  // Accomodate the write cache size field.

                sc_RdCachSzOffset = accumOffs;
	    }
	    break;

	default:
	    GTrace.trace (this, 0x20000001, "PerfPgContlMetDefs:setContlMetOffsets:the requested log revision " + swRev + " is not supported\n" + "with this version " + "of the software.");
	    break;
	}
    }

    ////////////////////////////////////////
    // Private data //////////////////////
    ////////////////////////////////////////

	    private int sc_CurCntlTimeOffset;
	    private int sc_TimeBasisOffset;
        private int sc_WrtCachSzOffset;
        private int sc_RdCachSzOffset;
	    private int sc_CntlNumOffset;
	    private int sc_CntlTimeBytes;
        private int sc_CachSzBytes;
}
