/*
 * Receiver a checkout step reports to: finishing with an updated model, cancelling the step or the
 * whole checkout, presenting a view controller, and switching loading between cancellable, not
 * cancellable and done.
 */
package com.pelmeria.android.component.checkout.steps;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;

public interface CheckoutStepDelegate
{
    void onCheckoutStepFinished(CheckoutStep checkoutStep, CheckoutModel checkoutModel);
    void onCheckoutStepCanceled(CheckoutStep checkoutStep);
    void cancelCheckout(CheckoutStep checkoutStep);
    void present(ViewController viewController, CheckoutStep checkoutStep);
    void setLoadingNotCancellable();
    void setLoadingCancellable();
    void setDoneLoading();
}
