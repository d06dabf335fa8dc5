/*
 * Stand-in for the interface of the component server's local event service, which is not
 * available here. EventServer implements it.
 */
package com.hp.jcore.eventserver;

public interface LocalEventServer
{
    void postEvent(SEvent event);

    void addListener(String category, LocalEventListener listener);
}
