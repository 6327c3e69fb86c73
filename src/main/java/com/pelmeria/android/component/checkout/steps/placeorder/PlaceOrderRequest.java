package com.pelmeria.android.component.checkout.steps.placeorder;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Places the order for the model's checkout data and checkout id.
 */
@ProductId
public interface PlaceOrderRequest extends CheckoutRequest<OrderResponse> {
    void setCheckoutModel(CheckoutModel checkoutModel);
}
