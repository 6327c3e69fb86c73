package com.pelmeria.android.model.user.pricevisibility

import com.pelmeria.android.model.user.PriceVisibilityValue

/**
 * This strategy has an initial visibility value of net prices only.
 */
class NetPriceOnlyInitialPriceVisibilityStrategy : InitialPriceVisibilityStrategy {
    override val initialVisibility = PriceVisibilityValue.NetPrices
}
