/*
 * Stand-in for the listener type of the component server's event service, which is not available
 * here. A listener receives the events whose ID shares a bit with its mask.
 */
package com.hp.jcore.eventserver;

public class LocalEventListener
{
    private final long mask;

    public LocalEventListener(long mask)
    {
        this.mask = mask;
    }

    public long getMask()
    {
        return mask;
    }

    public void processEvent(SEvent event)
    {
    }
}
