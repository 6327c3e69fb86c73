package com.pelmeria.android.resources.price;

/**
 * An article without a price. It carries no value.
 */
public class NoPrice extends Price {

    @Override
    public int getType() {
        return NO_PRICE;
    }
}
