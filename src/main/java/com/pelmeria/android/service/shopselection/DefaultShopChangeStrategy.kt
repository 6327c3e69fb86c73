/*
 * Default shop-change policy: only the "default" role is affected and no forced sync is requested.
 * The domain to select is built directly from the chosen shop's domainId, whatever role is passed
 * in.
 */
package com.pelmeria.android.service.shopselection

import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.domain.DomainQualifier
import com.pelmeria.android.ifxcore.domain.GenericDomainKey
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = ShopChangeStrategy::class)
class DefaultShopChangeStrategy : ShopChangeStrategy {

    override val forceSync = false

    override fun affectedRoles(): List<String> = listOf("default")

    override fun domainKeyToSelect(role: String, selectedShop: ShopConfiguration): DomainKey {
        return GenericDomainKey.withId(selectedShop.domainId)
    }
}
