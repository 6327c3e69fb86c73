package com.pelmeria.android.event.handler;

import com.pelmeria.android.event.Event;

/**
 * Receives events. Handlers are chained: one that does not handle an event passes it to its
 * parent.
 */
public interface EventHandler {

    /**
     * @return true if the event was handled and must not be passed on
     */
    boolean handleEvent(Event event);
}
