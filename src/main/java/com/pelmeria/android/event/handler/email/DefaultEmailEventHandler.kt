/*
 * Handles OpenEMailEvent by building an ACTION_SEND intent with the address and the subject, which
 * may be null, and starting it from the injected context. It starts the intent only when some
 * activity can take it. Any other event returns false. An OpenEMailEvent returns true even when no
 * activity was started.
 */
package com.pelmeria.android.event.handler.email

import android.content.Context
import android.content.Intent
import android.util.Log
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.events.OpenEMailEvent
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.common.IntentUtil
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * default implementation of the [EmailEventHandler] to open the Email client with given emailaddress.
 *
 */
@Product(productId = EmailEventHandler::class, path = "commerce")
class DefaultEmailEventHandler : EmailEventHandler {
    @Inject
    private var _context: Context? = null
    override fun handleEvent(event: Event): Boolean {

        return if (event is OpenEMailEvent) {
            if (IfxAssert.isDebug) {
                Log.d("IFXShop", "DefaultEmailEventHandler.handleEvent: $event")
            }
            val intent = Intent(Intent.ACTION_SEND)
            intent.apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(event.emailAddress))
                putExtra(Intent.EXTRA_SUBJECT, event.subject)
                type = "plain/text"
            }
            // _context must be injected before handleEvent runs, or the !! throws. Checking first
            // skips the ActivityNotFoundException that startActivity throws when nothing matches.
            if (IntentUtil.isIntentStartable(_context!!, intent)) {
                _context!!.startActivity(intent)
            }
            true
        } else {
            false
        }

    }
}
