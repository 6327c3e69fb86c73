/*
 * Turns an OpenMapEvent into a geo: search URI and hands it to whatever installed app can view it.
 * handleEvent replaces the address's HTML line breaks and newlines with commas, URL-encodes the
 * result, and starts an ACTION_VIEW intent through the injected Context. The intent is started
 * only when IntentUtil reports that it is startable.
 */
package com.pelmeria.android.event.handler.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenMapEvent;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = MapEventHandler.class)
public class DefaultMapEventHandler implements MapEventHandler {

    // Constants /////////////////////////////////////////////////////////////////////////////////////////////

    private final static boolean LOG_DEBUG = App.LOG_DEBUG;

    // Injected //////////////////////////////////////////////////////////////////////////////////////////////

    @Inject
    private Context _context;

    // EventHandler //////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean handleEvent(final Event event) {
        // Stays false for any event that is not an OpenMapEvent, which tells the caller this
        // handler did not consume it.
        boolean result = false;

        // OpenMapEvent ///////////////////////////////////////////////////////////////////////////////////

        if (event instanceof OpenMapEvent) {
            if (LOG_DEBUG) Log.d("IFXShop", "DefaultMapEventHandler.handleOpenMapEvent: " + event);

            // Create map uri without any line breaks
            final String addr = ((OpenMapEvent) event).getAddress().
                    replaceAll("<br/>", ", ").
                    replaceAll("\n", ", ");
            // The 0,0 coordinates plus the q parameter ask the map app to search for the address
            // text. For example, "Main St<br/>Town" becomes "Main St, Town" and then
            // geo:0,0?q=Main%20St%2C%20Town.
            final String uri = "geo:0,0?q=" + Uri.encode(addr);

            if (LOG_DEBUG) Log.d("IFXShop", "map action opening uri: " + uri);

            // Startable?
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // If no app can handle the URI, nothing is started and the user sees no message.
            if (IntentUtil.isIntentStartable(_context, intent)) {

                // Start map
                _context.startActivity(intent);
            }

            // The event counts as handled even when no map app was found, so it is consumed
            // silently in that case.
            result = true;
        }

        return result;
    }
}
