package com.pelmeria.android.component.checkout.steps.deliverymethod.model;

/**
 * How the order reaches the user.
 */
public enum DeliveryMethodGroup {
    /** Delivered to an address. */
    ADDRESS,
    /** Picked up at a store. */
    STORE
}
