/*
 * Callback told either an updated information entry or its unavailability, with the id, state and
 * error codes.
 */
package com.pelmeria.android.model.shop.information;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface InformationObserver {
    void onInformationUpdated(Information information);
    void onInformationUnavailable(Ident id, int state, int error);
}
