/*
 * Callback interface through which an observer receives one updated warehouse.
 */
package com.pelmeria.android.model.shop.warehouse;

public interface WarehouseObserver {
    void onWarehouseUpdated(Warehouse warehouse);
}
