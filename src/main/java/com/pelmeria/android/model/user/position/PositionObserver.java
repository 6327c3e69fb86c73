/*
 * Callback told either an updated position or its unavailability, with state and error.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface PositionObserver {
    void onPositionUpdated(Position position);
    void onPositionUnavailable(Ident id, int state, int error);
}
