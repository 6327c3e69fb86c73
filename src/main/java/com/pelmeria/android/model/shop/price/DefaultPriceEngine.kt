/*
 * Turns integer prices into display strings. A raw price is divided by a configured divisor with
 * two-decimal half-up rounding, then formatted by a cached NumberFormat for the default locale. A
 * blank code gets a plain number format, and any other code gets a currency format. On the
 * currency path, the symbol the format wrote is swapped for the one from the
 * CurrencySymbolProvider, which assemble must inject first.
 */
package com.pelmeria.android.model.shop.price

import com.pelmeria.android.App
import com.pelmeria.android.model.shop.currency.Currency
import com.pelmeria.android.model.user.User
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import java.util.Currency as JavaCurrency

@Product(path = "commerce", productId = PriceEngine::class)
open class DefaultPriceEngine : PriceEngine, ComponentAssembly {
    companion object {
        /**
         * Shared by all engine instances and keyed by currency code; the blank key holds the plain
         * number format.
         */
        private val isoToNumberFormat = mutableMapOf<String, NumberFormat>()

        private fun getShopLocale(): Locale {
            return Locale.getDefault()
        }

        @Synchronized
        private fun formatBigDecimalAsPrice (value: BigDecimal) =
                this.formatBigDecimalAsPrice(value, "")

        @Synchronized
        private fun formatBigDecimalAsPrice (value: BigDecimal, currencyCode: String): String =
                getOrCreateNumberFormat(currencyCode).format(value)

        /**
         * Synchronized because both the map and NumberFormat are not thread-safe, so formatting
         * also runs under the same lock.
         */
        @Synchronized
        private fun getOrCreateNumberFormat(currencyCode: String) =
                isoToNumberFormat.getOrPut(currencyCode) { createNumberFormat(currencyCode) }

        private fun createNumberFormat(currencyCode: String): NumberFormat {
            val result = when {
                currencyCode.isBlank() -> NumberFormat.getInstance(getShopLocale())
                else -> NumberFormat.getCurrencyInstance(getShopLocale()).apply {
                    // An unknown code makes getInstance throw IllegalArgumentException, which
                    // propagates to the caller.
                    this.currency = JavaCurrency.getInstance(currencyCode)
                }
            }
            // Fixed at two digits, so a visual price of 5 prints as 5.00.
            return result.apply {
                maximumFractionDigits = 2
                minimumFractionDigits = 2
            }
        }
    }

    private val app = App.getInstance()
    private lateinit var currencySymbolProvider: CurrencySymbolProvider
    /**
     * Read once at construction; a zero divisor would make every divide throw ArithmeticException.
     */
    private val priceDivisor = app.getConfigInt(R.integer.priceDivisor).toBigDecimal()

    private val user: User get() = this.app.getUser_2()

    override fun assemble(factory: ComponentFactory, context: AssemblyContext ) {
        currencySymbolProvider = factory.create(CurrencySymbolProvider::class.java)
    }
    override fun formatPrice(price: Long) = this.getVisualPrice(price).formatPrice()
    override fun formatPriceWithCurrency(price:Long): String {
        val visualPrice = this.getVisualPrice(price)
        val isoCurrency = this.getISOCurrency()

        return this.replaceCurrencyNameIfNecessary(
                visualPrice.formatPriceWithCurrency(isoCurrency),
                isoCurrency)
    }
    protected open fun getISOCurrency(): String = this.currencyModel?.iso ?: ""
    protected val currencyModel: Currency? get () = this.user.currency

    private fun replaceCurrencyNameIfNecessary (
            formattedPrice: String,
            currencyCode: String): String {
        var result = formattedPrice
        val symbol = currencySymbolProvider.getSymbol(currencyCode)
        // Compares against the symbol that the cached format for this code actually writes.
        val currencySymbol = getOrCreateNumberFormat(currencyCode).currency!!.symbol

        if (symbol != currencySymbol) {
            // Replaces every occurrence, case-sensitively, only when the provider's symbol
            // differs.
            result = result.replace(currencySymbol, symbol, false)
        }

        return result
    }

    /**
     * For example, price 1999 with divisor 100 gives 19.99.
     */
    private fun getVisualPrice(price: Long): BigDecimal {
        val priceInPercents = price.toBigDecimal()
        val divisor = this.priceDivisor

        return divide(priceInPercents, divisor)
    }

    private fun BigDecimal.formatPrice() = formatBigDecimalAsPrice(this)
    private fun BigDecimal.formatPriceWithCurrency(currencyCode: String) = formatBigDecimalAsPrice(this, currencyCode)

    /**
     * Scale 2 with half-up rounding, so 12345 divided by 1000 is 12.345, which rounds to 12.35.
     */
    private fun divide(dividend: BigDecimal, divisor: BigDecimal): BigDecimal =
            dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_UP)
}
