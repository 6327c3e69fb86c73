/*
 * Callback interface through which an observer receives an updated warehouse list.
 */
package com.pelmeria.android.model.shop.warehouse;

import java.util.List;

public interface WarehouseListObserver {
    void onWarehousesUpdated(List<Warehouse> warehouses);
}
