package com.pelmeria.android.model.shop.price;

/**
 * An amount of money: the raw value in units of the price divisor, and its display forms.
 */
public interface PriceValue {
    long getRawValue();

    String getFormattedValue();

    String getFormattedValueWithCurrency();

    PriceValue multiply(int factor);

    PriceValue multiply(float factor);
}
