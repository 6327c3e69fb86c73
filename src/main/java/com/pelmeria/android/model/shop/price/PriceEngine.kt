/*
 * Formats raw long prices into display text, either plain or with currency.
 */
package com.pelmeria.android.model.shop.price

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface PriceEngine {
    fun formatPrice (price: Long): String
    fun formatPriceWithCurrency (price:Long): String
}
