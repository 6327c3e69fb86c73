package com.pelmeria.android.model.shop.price;

/**
 * The price of a quantity of its base price.
 */
public interface QuantityPriceInterface extends NestedPrice {
    int getQuantity();

    void setQuantity(int quantity);

    Price.Observable getBasePriceObservable();
}
