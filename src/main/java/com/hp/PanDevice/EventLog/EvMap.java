/*
 * Holds the event category string and the event ID masks shared by producers, listeners and
 * EvCComponent. EvCComponent ORs the EV, LG and PL groups into three listener masks. Producers
 * post single IDs such as EV0 and EV1 under CAT.
 */
package com.hp.PanDevice.EventLog;

/**
 * This class provides the event category and map for use throughout the server 
 */
public class EvMap
{
	/**
	 * This is the category passed with every posted SEvent and with every addListener call in this
	 * code.
	 */
	public static final String CAT = "Arrays";

	// event map
	public static final long NOOP      	= 0x00000000L;
	/**
	 * EV0 tags events read from a device, and EvProducer uses EV1 for the exception events it
	 * builds itself.
	 */
	public static final long EV0      	= 0x00000001L;
	public static final long EV1      	= 0x00000002L;
	public static final long EV2      	= 0x00000004L;
	public static final long EV3      	= 0x00000008L;
	public static final long EV4      	= 0x00000010L;
	public static final long EV5      	= 0x00000020L;
	public static final long EV6      	= 0x00000040L;
	public static final long EV7      	= 0x00000080L;
	public static final long EV8      	= 0x00000100L;
	public static final long EV9      	= 0x00000400L;

	// eventserver bits 11 - 20...
	public static final long LG0      	= 0x00000800L; // ... log
	public static final long LG1      	= 0x00001000L;
	public static final long LG2      	= 0x00002000L;
	public static final long LG3      	= 0x00004000L;
	public static final long LG4      	= 0x00008000L;
	public static final long LG5      	= 0x00010000L;
	public static final long LG6      	= 0x00020000L;
	public static final long LG7      	= 0x00040000L;
	public static final long LG8      	= 0x00080000L;
	public static final long LG9      	= 0x00100000L;

	// eventserver bits 21 and up...
	public static final long PL0      	= 0x00200000L; // ... perflog
	public static final long PL1      	= 0x00800000L;
	public static final long PL2      	= 0x01000000L;
	public static final long PL3      	= 0x02000000L;
	public static final long PL4      	= 0x04000000L;
	public static final long PL5      	= 0x08000000L;
	public static final long PL6      	= 0x10000000L;
	public static final long PL7      	= 0x20000000L;
	public static final long PL8      	= 0x40000000L;
	public static final long PL9      	= 0xFFFFFFFF80000000L;	
}
