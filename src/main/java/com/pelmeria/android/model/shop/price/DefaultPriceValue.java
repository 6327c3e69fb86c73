/*
 * Immutable amount of money whose multiplications keep the engine it was made with; a null engine
 * defers formatting to the app's engine, which is looked up again on every format call.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;

/**
 * A raw value formatted by a price engine. Values without an engine are formatted with the app's
 * engine. Two values are equal when their raw values are.
 */
public class DefaultPriceValue implements PriceValue {
    private final PriceEngine _priceEngine;
    private final long _rawValue;

    public DefaultPriceValue(PriceEngine priceEngine, long rawValue) {
        _priceEngine = priceEngine;
        _rawValue = rawValue;
    }

    /**
     * Null engine, so a zero formats with whatever engine the app has at the time it is formatted.
     */
    public static DefaultPriceValue zero() {
        return new DefaultPriceValue(null, 0L);
    }

    @Override
    public long getRawValue() {
        return _rawValue;
    }

    @Override
    public String getFormattedValue() {
        return getPriceEngine().formatPrice(_rawValue);
    }

    @Override
    public String getFormattedValueWithCurrency() {
        return getPriceEngine().formatPriceWithCurrency(_rawValue);
    }

    @Override
    public PriceValue multiply(int factor) {
        // Long arithmetic on the raw value, e.g. raw 250 times 3 gives 750; the engine, even a
        // null one, carries over.
        return new DefaultPriceValue(_priceEngine, _rawValue * factor);
    }

    @Override
    public PriceValue multiply(float factor) {
        // Multiplies in double and rounds to the nearest unit with halves going up, e.g. raw 199
        // times 1.5f gives 298.5, stored as 299.
        return new DefaultPriceValue(_priceEngine, Math.round(_rawValue * (double) factor));
    }

    public PriceEngine getPriceEngine() {
        return _priceEngine != null ? _priceEngine : App.getInstance().getPriceEngine();
    }

    @Override
    public boolean equals(Object o) {
        // Compares raw values only, so values with different engines, or another PriceValue
        // implementation with the same raw value, count as equal.
        return o instanceof PriceValue && ((PriceValue) o).getRawValue() == _rawValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(_rawValue);
    }

    @Override
    public String toString() {
        return "PriceValue: " + _rawValue;
    }
}
