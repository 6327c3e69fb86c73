package com.pelmeria.android.model.shop.price;

/**
 * Sums price values; the result is formatted with the given engine.
 */
public class PriceValueCalculator {
    private final PriceEngine _priceEngine;
    private long _sum;

    public PriceValueCalculator(PriceEngine priceEngine) {
        _priceEngine = priceEngine;
    }

    public void add(PriceValue value) {
        if (value != null) {
            _sum += value.getRawValue();
        }
    }

    public PriceValue getResult() {
        return new DefaultPriceValue(_priceEngine, _sum);
    }
}
