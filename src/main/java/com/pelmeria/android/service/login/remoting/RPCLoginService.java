package com.pelmeria.android.service.login.remoting;

import com.pelmeria.android.ifxcore.remoting.Cancelable;
import com.pelmeria.android.ifxcore.remoting.NoAuthentication;
import com.pelmeria.android.resources.principal.Principal;

/**
 * Remote service that opens and closes sessions. It is called without a session.
 */
public interface RPCLoginService extends Cancelable {

    @NoAuthentication
    RPCLoginResult login(Principal principal, String password) throws LoginException;

    /**
     * Login to the shop with the given domain of a multi-tenant server.
     */
    @NoAuthentication
    RPCLoginResult login(Principal principal, String password, int tenantId, int shopDomainId) throws LoginException;

    /**
     * Closes the session; it is passed explicitly because the app has already dropped it.
     */
    @NoAuthentication
    void logout(String sessionId);
}
