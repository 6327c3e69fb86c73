package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event
import java.io.Serializable

/**
 * Sent when an order was placed. Serializable, so a checkout activity can return it as its result
 * event.
 */
class CheckoutSuccessEvent : Event, Serializable
