package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * event class to trigger opening the EMail client with the emailAddress.
 *
 */
class OpenEMailEvent (var emailAddress:String) : Event {

    /**
     * Optional. It is passed to the mail client even when null.
     */
    var subject : String? = null

    /**
     * The handler's debug log uses this. An unset subject prints as null.
     */
    override fun toString(): String {
        return "OpenEMailEvent{" +
                "emailAddress='" + emailAddress + '\''.toString() +
                "subject='" + subject + '}'.toString()
    }

}
