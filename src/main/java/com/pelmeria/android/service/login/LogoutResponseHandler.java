/*
 * Callback for the end of a logout request.
 */
package com.pelmeria.android.service.login;

public interface LogoutResponseHandler {
    void logoutRequestCompleted();
}
