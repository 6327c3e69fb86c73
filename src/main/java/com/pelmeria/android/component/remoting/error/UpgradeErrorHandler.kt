/*
 * Contract for reacting to an upgrade-required error. The convenience overload passes the app's
 * topmost activity, which may be null, so implementations must handle a missing activity.
 */
package com.pelmeria.android.component.remoting.error

import android.app.Activity
import com.pelmeria.android.App
import com.pelmeria.android.component.remoting.UiDispatcher
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Handles the error when upgrade required
 */
@ProductId
interface UpgradeErrorHandler {
    fun handleUpgradeError(activity: Activity?, dispatcher: UiDispatcher, completion: Runnable?)
    fun handleUpgradeError(dispatcher: UiDispatcher, completion: Runnable?) {
        handleUpgradeError(App.getInstance().topmostActivity, dispatcher, completion)
    }
}
