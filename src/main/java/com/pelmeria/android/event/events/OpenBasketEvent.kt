package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * Shows the basket.
 */
class OpenBasketEvent : Event
