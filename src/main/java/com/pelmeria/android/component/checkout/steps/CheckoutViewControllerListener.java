package com.pelmeria.android.component.checkout.steps;

import com.pelmeria.android.common.viewcontroller.ViewController;

/**
 * Receives the button presses of a checkout screen.
 */
public interface CheckoutViewControllerListener {
    void onBackPressed(ViewController viewController);
    void onNextPressed(ViewController viewController);
    void onCancelPressed(ViewController viewController);
}
