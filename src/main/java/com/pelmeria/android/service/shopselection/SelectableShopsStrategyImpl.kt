/*
 * Filters shop configurations down to those offered for selection, reading the shared domain of
 * the "default" role from CoreService.domains.
 */
package com.pelmeria.android.service.shopselection

import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = SelectableShopsStrategy::class)
class SelectableShopsStrategyImpl : SelectableShopsStrategy {

    /**
     * keep only shops of role "default", except those that have the "shared" domain as their domain.
     */
    override fun selectableShops(availableShopConfigurations: Array<ShopConfiguration>): List<ShopConfiguration> {
        val domainDefinition = CoreService.domains.roleDefinition("default")
        // If the role or its shared domain is missing, sharedId is null and the domain check
        // excludes no shop.
        val sharedId = domainDefinition?.sharedDomain?.id
        // The fold keeps input order. For example, with default-role shops on domainIds 5 and 7
        // and a shared id of 7, only the first shop is returned.
        return availableShopConfigurations.fold(ArrayList<ShopConfiguration>(), { list, shop ->
            if (shop.role == "default" && (sharedId == null || shop.domainId != sharedId)) {
                list.add(shop)
            }
            list
        })
    }

}
