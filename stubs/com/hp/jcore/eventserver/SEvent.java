/*
 * Stand-in for the event type of the component server's event service, which is not available
 * here.
 */
package com.hp.jcore.eventserver;

public class SEvent
{
    private final String category;
    private final long id;
    private final Object payload;

    public SEvent(String category, long id, Object payload)
    {
        this.category = category;
        this.id = id;
        this.payload = payload;
    }

    public String getCategory()
    {
        return category;
    }

    public long getID()
    {
        return id;
    }

    public Object getPayload()
    {
        return payload;
    }
}
