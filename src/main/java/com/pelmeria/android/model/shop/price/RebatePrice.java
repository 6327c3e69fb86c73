/*
 * Reads the pre-rebate raw value from a rebate resource instance and scales it by quantity.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;

/**
 * A reduced price that also knows the price before the rebate.
 */
public class RebatePrice extends Price {

    public PriceValue getOldValue() {
        Object instance = getInstance();
        // A missing instance, or one that is not a rebate resource, gives an old value of zero.
        long oldValue = instance instanceof com.pelmeria.android.resources.price.RebatePrice
                ? ((com.pelmeria.android.resources.price.RebatePrice) instance).getOldValue() : 0L;
        return new DefaultPriceValue(App.getInstance().getPriceEngine(), oldValue);
    }

    public PriceValue getOldTotalValue(int quantity) {
        return getOldValue().multiply(quantity);
    }
}
