package com.pelmeria.android.service.login.process

import com.pelmeria.utils.componentfactory.ProductId

/**
 * This is the key for ComponentFactory lookups. DefaultLogoutProcess is registered under it.
 */
@ProductId
interface LogoutProcess {

    /**
     * Synchronizes the session roles and logs out with an app restart.
     */
    fun logout()

    /**
     * Synchronizes the session roles and logs out without an app restart. [completion] receives
     * whether the logout succeeded.
     */
    fun logout(completion: (Boolean) -> Unit)
}
