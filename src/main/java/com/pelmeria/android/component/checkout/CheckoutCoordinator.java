package com.pelmeria.android.component.checkout;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.checkout.steps.CheckoutStepDelegate;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Runs the checkout steps one after the other inside the given activity and navigation
 * controller.
 */
@ProductId
public interface CheckoutCoordinator extends CheckoutStepDelegate {
    void startCheckout(ActivityBase activity, NavigationController navigationController);
    void stopCheckout();
}
