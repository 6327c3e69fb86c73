package com.pelmeria.android.resources.price;

/**
 * An article given away for free. It carries no value.
 */
public class FreePrice extends Price {

    @Override
    public int getType() {
        return FREE_PRICE;
    }
}
