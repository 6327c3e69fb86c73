/*
 * Callback interface through which a listener hears of changed price visibility.
 */
package com.pelmeria.android.model.user;

public interface PriceVisibilityListener {
    void onPriceVisibilityChanged(PriceVisibility priceVisibility);
}
