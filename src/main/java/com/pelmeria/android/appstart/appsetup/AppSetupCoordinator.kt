/*
 * Base for the app setup step. Subclasses run setup with a presentation and a list of shops, then
 * report the selected private shop through the completion callback.
 */
package com.pelmeria.android.appstart.appsetup

import com.pelmeria.android.App
import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
abstract class AppSetupCoordinator {
    data class AppSetupResult(
        val selectedPrivateShop: ShopConfiguration
    )

    abstract fun startSetup(presentation: AppStartPresentation, shopConfigurations: List<ShopConfiguration>, completion: (AppSetupResult) -> Unit)

    /**
     * Picks a shop without user input, or returns null when no shop is clearly indicated. A single
     * shop is returned whatever the locale, and an empty list gives null. Example: with shops
     * de/DE, de/AT and en/US and locale language de, country CH, there is no exact match and two
     * German shops, so the result is null; with country DE, the de/DE shop is returned.
     */
    fun autoSelectShop(shopConfigurations: List<ShopConfiguration>): ShopConfiguration? {
        if(shopConfigurations.size == 1) {
            return shopConfigurations[0]
        }

        val locale = App.getInstance().systemLocale

        val language = locale.language
        val country = locale.country

        val primaryShops = shopConfigurations.filter { it.language == language && it.country == country }
        if(primaryShops.size == 1) {
            return primaryShops.first()
        }

        val secondaryShops = shopConfigurations.filter { it.language == language }

        return if(secondaryShops.size == 1) secondaryShops.first() else null
    }

}
