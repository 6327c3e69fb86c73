/*
 * Callbacks a checkout request uses to report success with its response, an error, or a fatal
 * error.
 */
package com.pelmeria.android.component.checkout.steps;

public interface CheckoutRequestDelegate<Response>
{
    void onRequestSuccess(CheckoutRequest<Response> checkoutRequest, Response response);
    void onRequestError(CheckoutRequest<Response> checkoutRequest);
    void onRequestFatalError(CheckoutRequest<Response> checkoutRequest);
}
