/*
 * Session-change callbacks; every method has a default that does nothing, so implementers override
 * only what they need.
 */
package com.pelmeria.android.service.login;

public interface LoginListener {
    default void onLoggedIn() {
    }
    default void onLoggedOut() {
    }
    default void onSessionChanged(final String aSessionId) {
    }
}
