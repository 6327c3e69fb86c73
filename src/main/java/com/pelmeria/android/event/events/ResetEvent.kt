package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * Asks the root to return every tab to its start screen.
 */
class ResetEvent : Event
