/*
 * Hooks the login service calls around session changes; only hasInitialLogin must be implemented,
 * and it decides whether login can be skipped.
 */
package com.pelmeria.android.service.login;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LoginServiceConfig {
    public boolean hasInitialLogin();
    default void willLogout() {}
    default void loggedIn(final LoginResultData loginResultData, final boolean sameLoginData) {}
    default void didLogout() {}
}
