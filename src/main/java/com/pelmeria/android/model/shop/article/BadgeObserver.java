/*
 * Callbacks Badge.Observable uses to report an updated badge, or an unavailable one with state and
 * error codes.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface BadgeObserver {
    void onBadgeUpdated(Badge model);
    void onBadgeUnavailable(Ident objectId, int state, int error);
}
