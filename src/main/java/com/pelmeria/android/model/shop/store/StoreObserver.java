/*
 * Callback interface through which an observer receives one updated store.
 */
package com.pelmeria.android.model.shop.store;

public interface StoreObserver {
    void onStoreUpdated(Store store);
}
