/*
 * Implementations supply the price visibility value used as the starting one.
 */
package com.pelmeria.android.model.user.pricevisibility

import com.pelmeria.android.model.user.PriceVisibilityValue

interface InitialPriceVisibilityStrategy {
    val initialVisibility: PriceVisibilityValue
}
