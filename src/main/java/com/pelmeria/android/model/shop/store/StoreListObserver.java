/*
 * Callback interface through which an observer receives an updated store list.
 */
package com.pelmeria.android.model.shop.store;

import java.util.List;

public interface StoreListObserver {
    void onStoresUpdated(List<Store> stores);
}
