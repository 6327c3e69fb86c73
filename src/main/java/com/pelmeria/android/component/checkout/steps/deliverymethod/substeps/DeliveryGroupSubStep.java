/*
 * Declares a checkout step interface, marked @ProductId, whose implementations are handed one
 * DeliveryMethodGroup through the setter.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeliveryGroupSubStep extends CheckoutStep {
    void setDeliveryMethodGroup(DeliveryMethodGroup deliveryMethodGroup);
}
