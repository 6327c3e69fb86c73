/*
 * Starts a checkout on the server and yields the checkout id string that the service returns. The
 * base request supplies the CheckoutService that is passed into sendRequest.
 */
package com.pelmeria.android.component.checkout.steps.startcheckout;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.FatalOrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.utils.componentfactory.Product;

@Product(
    path = "commerce",
    productId = StartCheckoutRequest.class)
public class DefaultStartCheckoutRequest extends CheckoutRequestBase<String, CheckoutService> implements StartCheckoutRequest {
    private static final boolean CAN_CANCEL = true;

    public DefaultStartCheckoutRequest() {
        // Gives the base request the service type to resolve, with the CAN_CANCEL flag set to
        // true.
        super(CheckoutService.class, CAN_CANCEL);
    }

    @Override
    protected String sendRequest(CheckoutService checkoutService) throws FatalOrderException {
        return checkoutService.startCheckout();
    }

}
