package com.pelmeria.android.model.shop.price;

/**
 * A price derived from another one, its base price.
 */
public interface NestedPrice {
    Price getBasePrice();
}
