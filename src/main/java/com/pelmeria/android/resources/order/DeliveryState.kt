/*
 * Delivery states as instances pairing the server's name for a state with the string resource of
 * its displayed title. The companion holds them as JvmField constants, so Java code reads them as
 * static fields.
 */
package com.pelmeria.android.resources.order

import com.pelmeria.ifxshop.R
import com.pelmeria.utils.collections.enumeration.Enum
import com.pelmeria.utils.collections.enumeration.EnumProduct

/**
 * The delivery state.
 */
@EnumProduct(productId = DeliveryState::class)
open class DeliveryState(
        /** Server name of delivery state. */
        override val serverName: String,
        /** Title resource of delivery state. */
        val title: Int
) : Enum {

    companion object {

        @JvmField
        val OPEN = DeliveryState("OPEN", R.string.delivery_state_open)
        @JvmField
        val SCHEDULED = DeliveryState("SCHEDULED", R.string.delivery_state_scheduled)
        @JvmField
        val READY_FOR_DELIVERY = DeliveryState("READY_FOR_DELIVERY", R.string.delivery_state_ready_for_delivery)
        @JvmField
        val IN_TRANSIT = DeliveryState("IN_TRANSIT", R.string.delivery_state_in_transit)
        @JvmField
        val DELIVERED = DeliveryState("DELIVERED", R.string.delivery_state_delivered)
        @JvmField
        val CANCELLED = DeliveryState("CANCELLED", R.string.delivery_state_cancelled)
        /**
         * The server name here is READY_FOR_PICKUP, not the constant's own name, so code matching
         * on serverName must use that string.
         */
        @JvmField
        val PICKUP_READY = DeliveryState("READY_FOR_PICKUP", R.string.delivery_state_pickup_ready)

    }

}
