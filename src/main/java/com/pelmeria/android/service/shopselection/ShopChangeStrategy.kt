/*
 * Describes a shop change policy: whether it forces a sync, which roles it touches, and for each
 * role the domain key to select.
 */
package com.pelmeria.android.service.shopselection

import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface ShopChangeStrategy {
    val forceSync: Boolean
    fun affectedRoles(): List<String>
    fun domainKeyToSelect(role: String, selectedShop: ShopConfiguration):  DomainKey?
}
