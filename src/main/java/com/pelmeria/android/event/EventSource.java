package com.pelmeria.android.event;

import com.pelmeria.android.event.handler.EventHandler;

/**
 * Something that raises events and passes them to the handler it is given.
 */
public interface EventSource {

    void setEventHandler(EventHandler eventHandler);
}
