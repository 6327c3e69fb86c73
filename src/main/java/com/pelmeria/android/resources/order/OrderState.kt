package com.pelmeria.android.resources.order

import com.pelmeria.utils.collections.enumeration.Enum
import com.pelmeria.utils.collections.enumeration.EnumProduct

/**
 * The order state is a hint to the state of an order.
 */
@EnumProduct(productId = OrderState::class)
open class OrderState(

        /** Server name of order state. */
        override val serverName: String

) : Enum {

    /**
     * OrderState does not override equals, so == compares identity. A new OrderState with the same
     * serverName never equals these constants.
     */
    companion object {

        @JvmField
        val CANCELLED = OrderState("CANCELLED")
        @JvmField
        val CLOSED = OrderState("CLOSED")
        @JvmField
        val PARTIALLY_DELIVERED = OrderState("PARTIALLY_DELIVERED")
        @JvmField
        val PENDING = OrderState("PENDING")

    }

}
