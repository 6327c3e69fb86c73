package com.pelmeria.android.component.checkout.steps;

/**
 * Names of the checkout screens, as reported to tracking.
 */
public enum CheckoutStepName {
    DELIVERY_ADDRESS("DeliveryAddress"),
    ONE_OFF_ADDRESS("OneOffAddress"),
    SUMMARY("Summary"),
    ORDER_ACKNOWLEDGE("OrderAcknowledge");

    private final String _name;

    CheckoutStepName(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }
}
