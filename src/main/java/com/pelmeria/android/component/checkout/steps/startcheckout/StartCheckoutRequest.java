package com.pelmeria.android.component.checkout.steps.startcheckout;

import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Opens a checkout at the backend; the response is the checkout id.
 */
@ProductId
public interface StartCheckoutRequest extends CheckoutRequest<String> {
}
