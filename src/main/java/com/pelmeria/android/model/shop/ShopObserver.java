/*
 * Receives the shop each time the shop reports an update.
 */
package com.pelmeria.android.model.shop;

public interface ShopObserver {
    void onShopUpdated(Shop shop);
}
