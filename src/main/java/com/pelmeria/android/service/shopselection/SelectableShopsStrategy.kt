package com.pelmeria.android.service.shopselection

import com.pelmeria.android.resources.shop.ShopConfiguration

/**
 * SelectableShopsStrategyImpl keeps matches in input order; empty input gives an empty list.
 */
interface SelectableShopsStrategy {

    /**
     * Filter available shops to providable for selection
     */
    fun selectableShops(availableShopConfigurations: Array<ShopConfiguration>): List<ShopConfiguration>
}
