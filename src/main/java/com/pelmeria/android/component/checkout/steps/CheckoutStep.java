/*
 * Contract for one checkout step: it is given a delegate and navigation controller, and receives
 * the checkout model through setup and start.
 */
package com.pelmeria.android.component.checkout.steps;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;

public interface CheckoutStep
{
    void setDelegate(CheckoutStepDelegate delegate);
    void setNavigationController(NavigationController navigationController);
    void setup(CheckoutModel checkoutModel);
    void start(CheckoutModel checkoutModel);
}
