package com.pelmeria.android.event.technical;

import com.pelmeria.android.event.Event;

/**
 * A quantity entered by the user, e.g. on the num pad.
 */
public class QuantityChangedEvent implements Event {

    private final int _quantity;

    public QuantityChangedEvent(final int quantity) {
        _quantity = quantity;
    }

    public int getQuantity() {
        return _quantity;
    }
}
