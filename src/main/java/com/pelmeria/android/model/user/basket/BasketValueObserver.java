package com.pelmeria.android.model.user.basket;

import com.pelmeria.android.model.shop.price.PriceValue;

/**
 * Told the basket total; null while it is unknown or hidden.
 */
public interface BasketValueObserver {
    void onBasketValueUpdated(PriceValue value);
}
