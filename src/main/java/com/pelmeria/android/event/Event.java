package com.pelmeria.android.event;

/**
 * Marker for everything that travels through {@link com.pelmeria.android.event.handler.EventHandler#handleEvent}.
 */
public interface Event {
}
