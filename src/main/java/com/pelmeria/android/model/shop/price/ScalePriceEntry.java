package com.pelmeria.android.model.shop.price;

/**
 * The price that applies from a quantity (the limit) on.
 */
public class ScalePriceEntry {
    private final int _limit;
    private final Price _price;

    public ScalePriceEntry(int limit, Price price) {
        _limit = limit;
        _price = price;
    }

    public int getLimit() {
        return _limit;
    }

    public Price getPrice() {
        return _price;
    }
}
