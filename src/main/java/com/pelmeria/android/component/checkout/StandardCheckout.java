/*
 * Supplies the standard step sequence to the coordinator. Each call creates four steps through the
 * injected factory and returns them in a new list.
 */
package com.pelmeria.android.component.checkout;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.substeps.DeliveryGroupSubStep;
import com.pelmeria.android.component.checkout.steps.placeorder.PlaceOrderCheckoutStep;
import com.pelmeria.android.component.checkout.steps.startcheckout.StartCheckoutStep;
import com.pelmeria.android.component.checkout.steps.summary.SummaryCheckoutStep;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Start, delivery, summary and place order, in this order.
 */
@Product(path = "commerce", productId = CheckoutCoordinatorStrategy.class)
public class StandardCheckout implements CheckoutCoordinatorStrategy {

    @Inject
    private ComponentFactory _factory;

    @Override
    public List<CheckoutStep> createCheckoutSteps() {
        // The coordinator finds the next step from a step's index in this list, so the order of
        // the adds is the order the steps run in.
        List<CheckoutStep> steps = new ArrayList<>();
        steps.add(_factory.create(StartCheckoutStep.class));
        steps.add(_factory.create(DeliveryGroupSubStep.class));
        steps.add(_factory.create(SummaryCheckoutStep.class));
        steps.add(_factory.create(PlaceOrderCheckoutStep.class));
        return steps;
    }
}
