package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * Opens the order list.
 */
class OpenOrdersEvent : Event
