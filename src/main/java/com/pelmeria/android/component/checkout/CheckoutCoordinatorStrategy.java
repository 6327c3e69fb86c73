package com.pelmeria.android.component.checkout;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Decides which steps a checkout consists of, in the order they run.
 */
@ProductId
public interface CheckoutCoordinatorStrategy {
    List<CheckoutStep> createCheckoutSteps();
}
