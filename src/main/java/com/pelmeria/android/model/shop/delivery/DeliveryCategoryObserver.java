/*
 * Callback interface through which an observer receives an updated delivery category.
 */
package com.pelmeria.android.model.shop.delivery;

public interface DeliveryCategoryObserver {
    void onDeliveryCategoryUpdated(DeliveryCategory deliveryCategory);
}
