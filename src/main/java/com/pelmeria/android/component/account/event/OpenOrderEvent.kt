package com.pelmeria.android.component.account.event

import com.pelmeria.android.event.Event
import com.pelmeria.android.ifxcore.identifier.Ident

/**
 * Opens the detail of one order, on top of the order list.
 */
class OpenOrderEvent(val orderId: Ident) : Event {
    override fun toString(): String = "OpenOrderEvent [orderId=$orderId]"
}
