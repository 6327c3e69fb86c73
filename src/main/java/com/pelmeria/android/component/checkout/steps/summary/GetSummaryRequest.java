/*
 * Declares the summary request that the step gets from the component factory: a checkout request
 * producing an OrderDetail, which is given the checkout model before it runs.
 */
package com.pelmeria.android.component.checkout.steps.summary;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface GetSummaryRequest extends CheckoutRequest<OrderDetail> {
    void setCheckoutModel(CheckoutModel checkoutModel);
}
