package com.pelmeria.android.event.handler.map;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Handles OpenMapEvent by showing the address outside the app.
 */
@ProductId
public interface MapEventHandler extends EventHandler {
}
