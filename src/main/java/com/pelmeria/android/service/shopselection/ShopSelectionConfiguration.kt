package com.pelmeria.android.service.shopselection

import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.configuration.ConfigurationService

/**
 * How the shop is chosen. Both values are read once, at construction.
 */
@Product(path = "commerce", productId = ShopSelectionConfiguration::class, isSingleton = true)
@ProductId
open class ShopSelectionConfiguration {
    /** Whether the app setup may pick the shop itself instead of asking the user. */
    open val autoSelectShop: Boolean = ConfigurationService.getInstance().valueAt("/ShopSelection/AutoSelectShop", true)

    /** Whether the user has to log in again after changing the shop. */
    open val shopChangeRequiresReauthentication: Boolean =
        ConfigurationService.getInstance().valueAt("/ShopSelection/ShopChangeRequiresReauthentication", false)
}
