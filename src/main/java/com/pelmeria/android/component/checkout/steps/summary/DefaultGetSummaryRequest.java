/*
 * Loads the order summary for the current checkout. sendRequest asks the CheckoutService for the
 * server-side order detail using the checkout data and id held by the base request. It then wraps
 * that detail in the app's OrderDetail model, which is the result type of this request.
 */
package com.pelmeria.android.component.checkout.steps.summary;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.FatalOrderException;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.Product;

@Product(
    path = "commerce",
    productId = GetSummaryRequest.class)
public class DefaultGetSummaryRequest extends CheckoutRequestBase<OrderDetail, CheckoutService> implements GetSummaryRequest {

    private final static boolean CAN_CANCEL = true;

    protected DefaultGetSummaryRequest() {
        super(CheckoutService.class, CAN_CANCEL);
    }

    @Override
    protected OrderDetail sendRequest(CheckoutService checkoutService) throws OrderException, FatalOrderException {
        // Written with the full package name because the imported OrderDetail is the model type
        // being returned, not this resource type.
        com.pelmeria.android.resources.order.OrderDetail orderDetail =
                checkoutService.getSummary(getCheckoutData(), getCheckoutId());

        OrderDetail result = new OrderDetail();
        result.setResourceInstance(orderDetail, false);

        return result;
    }

}
