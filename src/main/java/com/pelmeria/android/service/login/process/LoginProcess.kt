package com.pelmeria.android.service.login.process

import com.pelmeria.android.common.ActivityBase
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Logs in from within the app (not the app start): shows the login screen and then syncs the
 * session roles.
 */
@ProductId
interface LoginProcess {

    /**
     * [completion] runs when the process ends, whether or not the user is logged in then.
     */
    fun login(activity: ActivityBase, completion: Runnable)

    /**
     * [success] runs after a login and sync, [failure] after a cancelled or failed login or a
     * failed sync.
     */
    fun login(activity: ActivityBase, success: () -> Unit, failure: () -> Unit)
}
