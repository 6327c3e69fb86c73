package com.pelmeria.android.component.account.shopselection;

import com.pelmeria.android.resources.shop.ShopConfiguration;

/**
 * Told about the outcome of a shop selection.
 */
public interface ShopSelectionDelegate {

    void didSelectShop(ShopConfiguration selectedShop);

    void didCancelShopSelection();
}
