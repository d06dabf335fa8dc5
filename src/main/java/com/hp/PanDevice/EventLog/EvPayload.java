/*
 * Serializable carrier that EvProducer places in an SEvent and EvConsumer reads back. It holds the
 * device event plus the host, hardware path and identifiers of its source.
 */
package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.Event;

import java.io.Serializable;

public class EvPayload implements Serializable
{
	private Event m_ev;
    private String m_hwpath = ""; 
    private String m_host = ""; 
	private String m_uid = ""; 
	private String m_guid = ""; 
	private String m_sysObjID = "";

    /**
     * Leaves m_guid and m_sysObjID at their empty defaults; the other shorter constructors
     * likewise keep any field they do not set at "".
     */
    public EvPayload(Event ev, String hwpath, String host )
    { 
		m_ev = ev;
		m_hwpath = hwpath;
		m_host = host;
    	m_uid = "";
    }

    public EvPayload(Event ev, String hwpath, String host, String uid )
    { 
		m_ev = ev;
		m_hwpath = hwpath;
		m_host = host;
		m_uid = uid;
    }

    public EvPayload(Event ev, String hwpath, String host, String uid, String sysObjID )
    { 
		m_ev = ev;
		m_hwpath = hwpath;
		m_host = host;
    	m_uid = uid;
		m_sysObjID = sysObjID;
    }

    /**
     * Note the argument order: sysObjID comes before guid.
     */
    public EvPayload(Event ev, String hwpath, String host, String uid, String sysObjID, String guid )
    { 
		m_ev = ev;
		m_hwpath = hwpath;
		m_host = host;
    	m_uid = uid;
		m_guid = guid;
		m_sysObjID = sysObjID;
    }
 
	public void setHwPath(String str)
	{
		m_hwpath = str;
	} 

	public void setHost(String str)
	{
		m_host = str;
	} 

	public void setEvent(Event ev)
	{
		m_ev = ev;
	} 

	public String getHwPath()
	{
		return m_hwpath;
	} 

	public String getHost()
	{
		return m_host;
	} 

	public Event getEvent()
	{
		return m_ev;
	} 

	public String getGUid()
	{
		return m_guid;
	} 

	public String getUid()
	{
		return m_uid;
	}
	
	public String getSysObjID()
	{
		return m_sysObjID;
	} 
}
