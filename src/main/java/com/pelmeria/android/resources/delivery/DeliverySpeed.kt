package com.pelmeria.android.resources.delivery

import com.pelmeria.utils.collections.enumeration.Enum
import com.pelmeria.utils.collections.enumeration.EnumProduct

/**
 * The delivery speed.
 */
@EnumProduct(productId = DeliverySpeed::class)
open class DeliverySpeed(
        /** Server name of delivery speed. */
        override val serverName: String,
        /** Sort order of delivery speed. */
        val sortOrder: Double
) : Enum {

    /**
     * Ascending sortOrder puts EXPRESS (0.0) first, then FAST (1.0) and STANDARD (2.0), with
     * UNKNOWN (3.0) last. These fields are var, so reassigning one changes it for every reader.
     */
    companion object {

        /** Express delivery speed. */
        @JvmField
        var EXPRESS = DeliverySpeed("EXPRESS", 0.0)
        /** Fast delivery speed. */
        @JvmField
        var FAST = DeliverySpeed("FAST", 1.0)
        /** Standard delivery speed. */
        @JvmField
        var STANDARD = DeliverySpeed("STANDARD", 2.0)
        /** Unknown delivery speed. */
        @JvmField
        var UNKNOWN = DeliverySpeed("UNKNOWN", 3.0)

    }

}
