package com.pelmeria.android.component.checkout.remoting;

import com.pelmeria.android.component.checkout.model.CheckoutData;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.android.ifxcore.remoting.Cancelable;
import com.pelmeria.android.resources.order.OrderDetail;

/**
 * The backend's checkout service, called through RemotingService proxies.
 */
public interface CheckoutService extends Cancelable {
    /** Opens a checkout and returns its id. */
    String startCheckout() throws FatalOrderException;

    /** The order the backend would build from the data, with prices and messages. */
    OrderDetail getSummary(CheckoutData checkoutData, String checkoutId) throws OrderException, FatalOrderException;

    /** Places the order. */
    OrderResponse placeOrder(CheckoutData checkoutData, String checkoutId) throws OrderException, FatalOrderException;

    /** Checks that the backend can be reached before an order is placed. */
    void ping();
}
