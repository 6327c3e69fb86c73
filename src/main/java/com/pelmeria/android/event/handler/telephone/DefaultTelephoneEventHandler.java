/*
 * Opens the dialer for an OpenPhoneNumberEvent by starting an ACTION_VIEW intent on a tel: URI
 * through the injected Context, but only when IntentUtil reports that some activity can handle it.
 */
package com.pelmeria.android.event.handler.telephone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = TelephoneEventHandler.class)
public class DefaultTelephoneEventHandler implements TelephoneEventHandler {

    // Constants /////////////////////////////////////////////////////////////////////////////////////////////

    private final static boolean LOG_DEBUG = App.LOG_DEBUG;

    // Injected //////////////////////////////////////////////////////////////////////////////////////////////

    @Inject
    private Context _context;

    // EventHandler //////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean handleEvent(final Event event) {
        // Stays false for events of any other type, so they pass through unconsumed.
        boolean result = false;

        // OpenPhoneNumberEvent ////////////////////////////////////////////////////////////////////////////

        if (event instanceof OpenPhoneNumberEvent) {
            if (LOG_DEBUG) Log.d("IFXShop", "DefaultTelephoneEventHandler.handleEvent: " + event);

            // The number is concatenated without encoding, so "+49 123" is parsed as tel:+49 123
            // exactly as given.
            final String phoneNumber = ((OpenPhoneNumberEvent) event).getPhoneNumber();

            // Start activity (if possible)
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
            // When no activity can take the intent, nothing is started and no feedback is shown.
            if (IntentUtil.isIntentStartable(_context, intent)) {

                // Dial activity
                _context.startActivity(intent);
            }

            // Counts as handled even if no dialer was started.
            result = true;
        }

        // Done
        return result;
    }
}
