package com.pelmeria.android.model.shop.price;

/**
 * Loads the price of one article.
 */
public interface PriceLoader {
    /**
     * @param observer added to the price's observable and told its current state.
     */
    Price.Observable loadPrice(PriceObserver observer);

    Price.Observable loadPrice();
}
