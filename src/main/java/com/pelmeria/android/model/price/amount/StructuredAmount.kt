/*
 * Amount built from sub-amounts and rebuilt on every state change: each resource part becomes a
 * temporary Amount, and the total becomes a price value in the resource's currency.
 */
package com.pelmeria.android.model.price.amount

import com.pelmeria.android.ifxcore.model.ResourceModelState
import com.pelmeria.android.model.shop.price.DefaultPriceValue
import com.pelmeria.android.model.shop.price.PriceEngine
import com.pelmeria.android.model.shop.price.PriceValue
import com.pelmeria.android.resources.price.amount.StructuredAmount as StructuredAmountResource

class StructuredAmount : Amount<StructuredAmountResource>() {

    var subAmounts: List<Amount<*>> = emptyList()
        private set

    private var totalPriceValue: PriceValue = DefaultPriceValue.zero()

    val totalValue: PriceValue
        get() = totalPriceValue

    override fun onStateChanged(state: ResourceModelState) {
        super.onStateChanged(state)
        // A missing instance or a missing parts list gives an empty list, not stale entries.
        subAmounts = this.getInstance()?.parts?.map {
            resourceModelManager.createTempModel(
                206, it
            ) as Amount<*>
        } ?: emptyList()
        // Falls back to zero when the model is unavailable or has no instance, so totalValue is
        // always readable.
        totalPriceValue =
            if (isAvailable() && this.getInstance() != null) {
                // A fresh engine on each update picks up the current currency code.
                val priceEngine: PriceEngine = AmountPriceEngine(
                    this.getInstance()!!.currencyCode
                )
                DefaultPriceValue(
                    priceEngine,
                    this.getInstance()!!.totalValue,
                )
            } else {
                DefaultPriceValue.zero()
            }
    }


}
