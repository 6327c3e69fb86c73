/*
 * Callback interface through which an observer receives updated grouped supply options.
 */
package com.pelmeria.android.model.shop.delivery;

public interface GroupedSupplyOptionsObserver {
    void onGroupedSupplyOptionsUpdated(GroupedSupplyOptions options);
}
