package com.pelmeria.android.service.login.logindata

import com.pelmeria.android.resources.principal.Principal
import com.pelmeria.android.service.shopselection.ShopSelectionService

/**
 * Default Factory which returns the default MultiRegionLoginData
 *
 * Clients requiring MultiRegionLoginData should make sure
 * that the LoginData is read correctly on startup and
 * handed to the LoginService
 */
class MultiRegionLoginDataFactory : LoginDataFactory {
    /**
     * Factory implementation which creates and returns
     * the default MultiRegionLoginData
     *
     * @param principal optional Principal which might be included with the LoginData
     */
    override fun createLoginData(principal: Principal?): LoginData {
        val data = MultiRegionLoginData(principal = principal)

        val shopSelectionService = ShopSelectionService
        // This captures the shop selected at creation. Later shop changes do not update this data.
        data.shopDomainId = shopSelectionService.currentShopId

        return data
    }

}
