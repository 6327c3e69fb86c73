/*
 * Checkout screen interface with back, cancel and next buttons: visibility toggles, the next title
 * as text or string resource, the back-button mode, and a listener for presses.
 */
package com.pelmeria.android.component.checkout.steps;

import androidx.annotation.StringRes;

import com.pelmeria.android.common.viewcontroller.ViewController;

public interface CheckoutViewController extends ViewController
{
    void setBackButtonModeWhenShown(int mode);
    void showBackButton();
    void hideBackButton();
    void showCancelButton();
    void hideCancelButton();
    void showNextButton();
    void hideNextButton();
    void setNextButtonTitle(String title);
    void setNextButtonTitle(@StringRes int titleResource);
    void setListener(CheckoutViewControllerListener listener);
}
