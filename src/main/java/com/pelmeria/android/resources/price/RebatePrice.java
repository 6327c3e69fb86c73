/*
 * Adds two raw long values to Price and reports REBATE_PRICE from getType. toString lists both
 * values and then the base class text.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A reduced price together with the price before the rebate.
 */
public class RebatePrice extends Price {

    @SerializableField(type = 10, position = 0)
    private long _value;

    @SerializableField(type = 10, position = 1)
    private long _oldValue;

    public long getValue() {
        return _value;
    }

    public long getOldValue() {
        return _oldValue;
    }

    @Override
    public int getType() {
        return REBATE_PRICE;
    }

    @Override
    public String toString() {
        // super.toString() is appended, so the text from Price follows the two values.
        return "RebatePrice: value=" + _value + ", oldValue=" + _oldValue + ", " + super.toString();
    }
}
