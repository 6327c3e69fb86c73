package com.pelmeria.android.resources.price;

/**
 * A price given only on request. It carries no value.
 */
public class OnRequestPrice extends Price {

    @Override
    public int getType() {
        return ON_REQUEST_PRICE;
    }
}
