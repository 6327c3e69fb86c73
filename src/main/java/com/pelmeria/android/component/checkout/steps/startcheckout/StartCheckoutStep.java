package com.pelmeria.android.component.checkout.steps.startcheckout;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Opens the checkout at the backend.
 */
@ProductId
public interface StartCheckoutStep extends CheckoutStep {
}
