package com.pelmeria.android.model.shop.price;

/**
 * A price that stands for the better of a gross and a net price.
 */
public interface GrossNetPrice extends NestedPrice {
    Price getGrossPrice();

    Price getNetPrice();
}
