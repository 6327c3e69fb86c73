package com.pelmeria.android.component.checkout.steps.placeorder;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Places the order and shows the acknowledgement.
 */
@ProductId
public interface PlaceOrderCheckoutStep extends CheckoutStep {
}
