/*
 * Amount holding one price value, recomputed from the resource's value and currency code each time
 * the model's state changes.
 */
package com.pelmeria.android.model.price.amount

import com.pelmeria.android.ifxcore.model.ResourceModelState
import com.pelmeria.android.model.shop.price.DefaultPriceValue
import com.pelmeria.android.model.shop.price.PriceEngine
import com.pelmeria.android.model.shop.price.PriceValue
import com.pelmeria.android.resources.price.amount.ValueAmount as ValueAmountResource

class ValueAmount : Amount<ValueAmountResource>() {

    /**
     * Zero until the first state change computes a value.
     */
    private var priceValue: PriceValue = DefaultPriceValue.zero()

    val value: PriceValue
        get() = priceValue

    override fun onStateChanged(state: ResourceModelState) {
        super.onStateChanged(state)
        // An unavailable or instance-less model reads as zero instead of throwing, unlike label.
        priceValue =
            if (isAvailable() && this.getInstance() != null) {
                // Built on each update from the current currency code.
                val priceEngine: PriceEngine =
                    AmountPriceEngine(this.getInstance()!!.currencyCode)
                DefaultPriceValue(
                    priceEngine,
                    this.getInstance()!!.value,
                )
            } else {
                DefaultPriceValue.zero()
            }
    }


}
