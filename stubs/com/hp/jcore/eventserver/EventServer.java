/*
 * Stand-in for the component server's local event service, which is not available here.
 * Posted events are delivered in posting order on one dispatch thread, each to every listener of
 * its category whose mask shares a bit with the event's ID. A listener's exception is traced and
 * never reaches the poster.
 */
package com.hp.jcore.eventserver;

import com.hp.PanUtils.GTrace;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class EventServer implements LocalEventServer
{
    private final BlockingQueue<SEvent> queue = new LinkedBlockingQueue<>();
    private final ConcurrentHashMap<String, List<LocalEventListener>> listeners = new ConcurrentHashMap<>();

    public EventServer()
    {
        Thread dispatcher = new Thread(this::dispatch, "EventServer");
        dispatcher.setDaemon(true);
        dispatcher.start();
    }

    public void postEvent(SEvent event)
    {
        queue.add(event);
    }

    public void addListener(String category, LocalEventListener listener)
    {
        listeners.computeIfAbsent(category, c -> new CopyOnWriteArrayList<>()).add(listener);
    }

    private void dispatch()
    {
        while (true)
        {
            SEvent event;
            try
            {
                event = queue.take();
            }
            catch (InterruptedException e)
            {
                return;
            }
            for (LocalEventListener l : listeners.getOrDefault(event.getCategory(), List.of()))
            {
                if ((l.getMask() & event.getID()) == 0)
                    continue;
                try
                {
                    l.processEvent(event);
                }
                catch (Throwable t)
                {
                    GTrace.trace(t, this, 0x20000008, "listener failed on event " + event.getID());
                }
            }
        }
    }
}
