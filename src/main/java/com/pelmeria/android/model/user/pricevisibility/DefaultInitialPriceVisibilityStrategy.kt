package com.pelmeria.android.model.user.pricevisibility

import com.pelmeria.android.model.user.PriceVisibilityValue
import com.pelmeria.utils.componentfactory.Product

/**
 * This strategy has an initial visiblity value of gross and net prices.
 */
@Product(path = "commerce", productId = InitialPriceVisibilityStrategy::class)
class DefaultInitialPriceVisibilityStrategy : InitialPriceVisibilityStrategy {
    /**
     * Gross and net prices both start visible. NetPriceOnlyInitialPriceVisibilityStrategy starts
     * with net prices only.
     */
    override val initialVisibility = PriceVisibilityValue.GrossAndNetPrices
}
