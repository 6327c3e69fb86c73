/*
 * A Price kind that holds one raw long value and reports STANDARD_PRICE from getType.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A plain price: one raw value, in units of the price divisor.
 */
public class StandardPrice extends Price {

    @SerializableField(type = 10, position = 0)
    private long _value;

    /**
     * There is no setter or value constructor, so this sets the private field directly. Any long,
     * including 0 or a negative number, is stored as given.
     */
    public static StandardPrice build(long value) {
        StandardPrice price = new StandardPrice();
        price._value = value;
        return price;
    }

    public long getValue() {
        return _value;
    }

    @Override
    public int getType() {
        return STANDARD_PRICE;
    }

    @Override
    public String toString() {
        return "StandardPrice: value=" + _value + ", " + super.toString();
    }
}
