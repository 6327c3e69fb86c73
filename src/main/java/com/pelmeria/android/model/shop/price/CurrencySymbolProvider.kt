package com.pelmeria.android.model.shop.price

/**
 * Provides the currency symbol for a currency code.
 * */
interface CurrencySymbolProvider {
    /**
     * The default implementation returns an empty string for an unknown code instead of throwing.
     */
    fun getSymbol(code: String): String
}
