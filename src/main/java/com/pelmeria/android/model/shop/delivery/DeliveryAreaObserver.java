/*
 * Callback interface through which an observer receives an updated delivery area.
 */
package com.pelmeria.android.model.shop.delivery;

public interface DeliveryAreaObserver {
    void onDeliveryAreaUpdated(DeliveryArea deliveryArea);
}
