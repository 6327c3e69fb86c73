package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * Asks the containers up the handler chain to close the controller that raised it.
 */
class CloseEvent : Event
