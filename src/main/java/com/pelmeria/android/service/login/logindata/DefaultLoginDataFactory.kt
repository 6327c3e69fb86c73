package com.pelmeria.android.service.login.logindata

import com.pelmeria.android.resources.principal.Principal

/**
 * Default Factory which returns the default LoginData
 */
class DefaultLoginDataFactory : LoginDataFactory {
    /**
     * Default Factory implementation which just creates and returns
     * the default LoginData
     *
     * @param principal optional Principal which might be included with the LoginData
     */
    override fun createLoginData(principal: Principal?): LoginData {
        // This never returns null, though the interface allows it. The principal itself may be
        // null.
        return LoginData(principal = principal)
    }
}
