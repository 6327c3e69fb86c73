/*
 * Callback told either an updated order or its unavailability, with error.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface OrderObserver {
    void onOrderUnavailable(Ident id, int state, int error);
    void onOrderUpdated(Order order);
}
