/*
 * Checkout screen that shows the result of a placed order; it is fed the order response and can
 * show or hide the delivery sections.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AcknowledgeViewController extends CheckoutViewController {
    void setOrderResponse(OrderResponse orderResponse);
    void setShowDeliveryCells(boolean showDeliveryCells);
}
