/*
 * Checkout request that places the order through CheckoutService and yields an OrderResponse. It
 * passes the checkout data and checkout id that it gets from CheckoutRequestBase.
 */
package com.pelmeria.android.component.checkout.steps.placeorder;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.FatalOrderException;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Once the order is on its way it cannot be cancelled any more.
 */
@Product(path = "commerce", productId = PlaceOrderRequest.class)
public class DefaultPlaceOrderRequest extends CheckoutRequestBase<OrderResponse, CheckoutService> implements PlaceOrderRequest {

    private static final boolean CAN_CANCEL = false;

    public DefaultPlaceOrderRequest() {
        // The base receives the service type, the same type that sendRequest is given.
        super(CheckoutService.class, CAN_CANCEL);
    }

    /**
     * Exceptions from placeOrder are not caught here and pass on to the caller.
     */
    @Override
    protected OrderResponse sendRequest(CheckoutService checkoutService) throws OrderException, FatalOrderException {
        return checkoutService.placeOrder(getCheckoutData(), getCheckoutId());
    }
}
