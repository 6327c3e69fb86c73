/*
 * Callback told either an updated stock or its unavailability, with state and error.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface StockObserver {
    void onStockUpdated(Stock stock);

    void onStockUnavailable(Ident id, int state, int error);
}
