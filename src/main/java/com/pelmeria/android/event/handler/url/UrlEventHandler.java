package com.pelmeria.android.event.handler.url;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Handles OpenUrlEvent by opening the url outside the app.
 */
@ProductId
public interface UrlEventHandler extends EventHandler {
}
