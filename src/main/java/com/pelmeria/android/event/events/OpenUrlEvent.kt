package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * Opens the url outside the app.
 */
data class OpenUrlEvent(val url: String) : Event
