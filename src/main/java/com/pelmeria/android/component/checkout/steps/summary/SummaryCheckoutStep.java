package com.pelmeria.android.component.checkout.steps.summary;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows the order the backend would place.
 */
@ProductId
public interface SummaryCheckoutStep extends CheckoutStep {
}
