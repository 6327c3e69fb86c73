package com.pelmeria.android.service.login.logindata

import com.pelmeria.android.resources.principal.Principal

/**
 * The LoginDataFactory Interface should be implemented by
 * classes which can construct LoginData.
 */
interface LoginDataFactory {
    /**
     * Method to create the specific LoginData
     *
     * @param principal optional Principal which might be included with the LoginData
     */
    abstract fun createLoginData(principal: Principal?): LoginData?
}

/**
 * Create a LoginData without any Principal
 */
fun LoginDataFactory.createLoginData() = createLoginData(principal = null)
