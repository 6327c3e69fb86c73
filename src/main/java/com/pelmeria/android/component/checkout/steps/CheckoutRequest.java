package com.pelmeria.android.component.checkout.steps;

/**
 * One call to the backend during checkout. The outcome goes to the delegate.
 */
public interface CheckoutRequest<Response> {
    void setDelegate(CheckoutRequestDelegate<Response> delegate);
    void execute();
}
