package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * Opens the account screen.
 */
class OpenAccountEvent : Event
