/*
 * Callback told either an updated delivery detail or its unavailability, with state and error.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface DeliveryDetailObserver {
    void onDeliveryDetailUnavailable(Ident id, int state, int error);
    void onDeliveryDetailUpdated(DeliveryDetail deliveryDetail);
}
