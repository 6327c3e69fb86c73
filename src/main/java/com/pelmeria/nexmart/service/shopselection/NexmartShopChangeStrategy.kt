/*
 * Registered as the ShopChangeStrategy product for the commerce/wholesale/nexmart path, it maps a
 * newly selected shop to the domain key that each affected role should select, without forcing a
 * sync.
 */
package com.pelmeria.nexmart.service.shopselection

import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.domain.GenericDomainKey
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.android.service.shopselection.ShopChangeStrategy
import com.pelmeria.nexmart.service.core.NexmartShopIdDomainQualifier
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce/wholesale/nexmart", productId = ShopChangeStrategy::class)
class NexmartShopChangeStrategy: ShopChangeStrategy {

    override val forceSync: Boolean = false

    override fun affectedRoles(): List<String> {
        return listOf("default", "home")
    }

    override fun domainKeyToSelect(role: String, selectedShop: ShopConfiguration): DomainKey {
        // Only the two roles from affectedRoles are handled: "home" gets fixed domain 1000
        // qualified by the shop's domainId, and any other role throws.
        return when (role) {
            "default" -> GenericDomainKey(selectedShop.domainId, null)
            "home" -> GenericDomainKey(1000, NexmartShopIdDomainQualifier(selectedShop.domainId))
            else -> throw IllegalArgumentException("Unexpected role $role")
        }
    }
}
