/*
 * Told of updated about data, or of its id, state and error when unavailable.
 */
package com.pelmeria.android.model.shop.about;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface AboutObserver {
    void onAboutUpdated(About about);
    void onAboutUnavailable(Ident id, int state, int error);
}
