/*
 * Receives either the id with state and error codes when an order detail cannot be provided, or
 * the updated model.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface OrderDetailObserver {
    void onOrderDetailUnavailable(Ident id, int state, int error);
    void onOrderDetailUpdated(OrderDetail orderDetail);
}
