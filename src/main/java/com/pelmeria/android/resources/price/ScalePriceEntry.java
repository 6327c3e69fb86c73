/*
 * Pairs a quantity threshold with the Price that applies from it on. The price can be any Price
 * subclass, and nothing here sorts or checks the entries.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * The price that applies from a quantity (the limit) on.
 */
public class ScalePriceEntry {

    @SerializableField(type = 6, position = 0)
    private int _limit;

    @SerializableField(type = 22, position = 1)
    private Price _price;

    public int getLimit() {
        return _limit;
    }

    public Price getPrice() {
        return _price;
    }

    @Override
    public String toString() {
        return "ScalePriceEntry: limit=" + _limit + ", price=" + _price;
    }
}
