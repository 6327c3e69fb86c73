package com.pelmeria.android.component.checkout.steps.deliverymethod;

import com.pelmeria.android.event.Event;

/**
 * Asks the delivery step to let the user enter an address for this order.
 */
public class CreateAddressEvent implements Event {
}
