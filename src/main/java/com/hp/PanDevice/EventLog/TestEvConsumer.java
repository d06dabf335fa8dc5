package com.hp.PanDevice.EventLog;

import com.hp.HpPanDev.SanDevice.Event;

/**
 * Used when TEST=TRUE: prints one line per event to standard output.
 */
public class TestEvConsumer
{
    public void fireEvent(Event ev, String host, String hwPath)
    {
        System.out.println("EVENT host=" + host + " hwPath=" + hwPath + " code=" + ev.getEventCode()
                           + " severity=" + ev.getSeverity() + " text=" + ev.getText());
    }
}
