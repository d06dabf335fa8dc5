package com.hp.PanDevice.EventLog;

import com.hp.PanUtils.GTrace;

import java.util.Vector;

/**
 * An implementation of Vector for Opaque Metric data
 * from Controller specific metrics portion of the 
 * Perf data from the Pan box.  This is a VO class.
 **/

public class PerfOMList implements PerfLogConstants
{
	/**
	 * Fills all 24 slots (the Vector's initial capacity) with index i and value 0, because
	 * Vector.set only replaces existing elements. Slots never set read as 0.
	 */
	public PerfOMList()
	{
		// Initialize the vector to the max opaque slots needed
		for (int i = 0; i < omV.capacity(); i++)
		{			
			// New slots are initialized to value 0
			PerfMetElem o_elem = new PerfMetElem(i, 0);
			omV.addElement(o_elem);
		}
	}

	// Load values into the Vector
	public void setOpaque(int opaqIndx, int opaqValue)
	{
		// Since oElem is a PerfMetElem, all maintenance is handled
		// by PerfMetElem.
		// Important lesson: DON'T address the contained vector
		// directly -- address through access methods
		
		PerfMetElem oElem = new PerfMetElem(opaqIndx, opaqValue);
		try
		{
		// An index outside 0..23 throws ArrayIndexOutOfBoundsException. It is traced and the value
		// is dropped.
		omV.set(opaqIndx, oElem);
		}
		catch(Exception e)
		{
        GTrace.trace(this, 0x30000008,
			  "PerfOMList:setOpaque:omV size: " + omV.size() +
			  " " + e);
		}			
	}

	// Retrieve the value from index opaqIndx
	public int valueAt(int opaqIndx)
	{
	    // Returns -1 when no element carries the index, and a stored -1 reads the same.
	    final int NOTFOUND = -1;
	    boolean indexFound = false;
	    int opValue = VALZERO;

	    PerfMetElem pme = null;
	    try
	    {
	        pme = (PerfMetElem)omV.elementAt(opaqIndx);
	     }
	     catch(Exception e)
	     {
	    	    GTrace.trace(this, 0x30000008,
	    		    "PerfOMList:valueAt:index: " + opaqIndx +
	    		    " " + e);
	     }
	    
	    // Assumes that indexes are in sequence, but
	    // just in case it isn't
	    if (pme == null || pme.getIndex() != opaqIndx)
	    {
	        // setOpaque keeps index n at position n, so this search runs only when that pairing
	        // does not hold.
	        for (int i = 0; i < omV.size(); i++)
	        {
	        	try
	        	{
	        		pme = (PerfMetElem)omV.elementAt(i);
	        	}
	        	catch(Exception e)
	        	{
	        		GTrace.trace(this, 0x30000008,
	        			"PerfOMList:valueAt:loop index: " + i +
	        			" " + e);
	        	}
	        	// Found index value
	        	if (pme.getIndex() == opaqIndx)
	        	{
	        		indexFound = true;
	        		opValue = pme.getValue();
	        		break;
	        	}
	       }	
	    }
	    else
	    {
	    	// Found index immediately
	    	indexFound = true;
	    	opValue = pme.getValue();
	    }
	    
	    // Test for index found
	    if (!indexFound)
	    {
	    	opValue = NOTFOUND;
	    }
		return opValue;
	}

	//////////////////////////////////
	//	 Fields
	//////////////////////////////////
	// Convenient for identifying unintialized values
	private final int VALZERO = 0;

	// Values are sorted in order of insertion
	protected Vector omV = new Vector(24);

}
