/*
 * Qualifies a domain by a single shopId component whose value is the shop number as decimal text,
 * so shop 42 yields "42".
 */
package com.pelmeria.nexmart.service.core

import com.pelmeria.android.ifxcore.domain.AbstractDomainQualifier

/**
 * Domain component holding the shop identifier
 */
private const val SHOP_ID_COMPONENT = "shopId"

class NexmartShopIdDomainQualifier(shopId: Int) : AbstractDomainQualifier() {

    private val shopIdComponent = shopId.toString()

    override fun getComponents(): Array<String> =
        arrayOf(SHOP_ID_COMPONENT)

    /**
     * Any other component name throws IllegalArgumentException instead of returning null.
     */
    override fun getValueForComponent(component: String): String? = when (component) {
        SHOP_ID_COMPONENT -> shopIdComponent
        else -> throw IllegalArgumentException("No such component: $component")
    }
}
