package com.pelmeria.android.model.shop.price

import android.icu.util.Currency
import android.os.Build
import com.pelmeria.utils.componentfactory.Product
import java.util.Currency as JavaCurrency

@Product(path = "commerce", productId = CurrencySymbolProvider::class)
class DefaultCurrencySymbolProvider : CurrencySymbolProvider {
    private val symbolOverrides = mutableMapOf<String, String>()

    /**
     * Gets the currency symbol for the given currency code, preferring a registered override.
     *
     * @param code The currency code (e.g., "USD" for US Dollar).
     * @return The currency symbol (e.g., "$" for US Dollar), or an empty string for an unknown code.
     */
    override fun getSymbol(code: String): String {
        // A registered override always wins. Codes without an override are looked up again on
        // every call, because results are not cached.
        var symbol = symbolOverrides[code]
        if (symbol == null) {
            symbol = ""
            try {
                symbol =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // android.icu.util.Currency needs API 24 (N). Older devices fall back to
                        // java.util.Currency.
                        Currency.getInstance(code).symbol
                    } else {
                        JavaCurrency.getInstance(code).symbol
                    }
            } catch (ignored: IllegalArgumentException) {
                // unknown currency code, keep the empty symbol
            }
        }
        return symbol
    }

    /**
     * Symbol comes first and code second. Registering the same code again replaces the earlier
     * symbol.
     */
    fun addSymbolOverride(symbol: String, code: String) {
        symbolOverrides[code] = symbol
    }
}
