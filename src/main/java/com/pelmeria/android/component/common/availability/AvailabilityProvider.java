package com.pelmeria.android.component.common.availability;

import com.pelmeria.android.model.shop.stock.StockLoaderContext;

/**
 * Tells how available a quantity is and reports changes to its listener.
 */
public interface AvailabilityProvider {
    void init(StockLoaderContext stockLoaderContext, OnAvailabilityChangedListener listener);

    Availability getAvailability(int quantity);
}
