package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * Shows the address in a map app.
 */
data class OpenMapEvent(val address: String?) : Event
