/*
 * Receives StockHelper's notifications, after which its availability queries should be asked
 * again.
 */
package com.pelmeria.android.util.stock;

public interface StockHelperListener {
    void onAvailabilityChanged(StockHelper stockHelper);
}
