/*
 * Price engine fixed to the one ISO currency code given at construction, and assembled through the
 * shared factory as soon as it is built.
 */
package com.pelmeria.android.model.price.amount

import com.pelmeria.android.model.shop.price.DefaultPriceEngine
import com.pelmeria.utils.componentfactory.AssemblyContextImpl
import com.pelmeria.utils.componentfactory.Factory

class AmountPriceEngine(
    private val iSOCurrency: String
) : DefaultPriceEngine() {

    override fun getISOCurrency(): String {
        return iSOCurrency
    }

    init {
        assemble(Factory.instance, AssemblyContextImpl())
    }

}
