package com.pelmeria.android.component.checkout;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the activity that runs the checkout. Callers start the class the factory resolves
 * for it.
 */
@ProductId
public interface CheckoutActivity {
}
