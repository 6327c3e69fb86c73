package com.pelmeria.android.common.order.delivery;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.order.Delivery;

/**
 * Asks to show the tracking detail of one delivery.
 */
public class OpenDeliveryDetailEvent implements Event {

    public final Delivery delivery;

    public OpenDeliveryDetailEvent(Delivery delivery) {
        this.delivery = delivery;
    }
}
