package com.pelmeria.android.component.checkout.steps.placeorder;

import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.utils.componentfactory.ProductId;

import kotlin.Unit;

/**
 * Checks that the backend answers before the order is placed.
 */
@ProductId
public interface PingRequest extends CheckoutRequest<Unit> {
}
