/*
 * Shows a non-cancelable alert saying an app upgrade is required. As a singleton it shows at most
 * one such dialog at a time. The presence check and flag set happen under a lock. The builder is
 * prepared on the calling thread, but the dialog is created and shown through
 * dispatcher.onUiThread. Either button posts the optional completion to the UI thread, and
 * dismissing the dialog clears the flag so a later error can show a new one. The Play Store button
 * is added only when the two overridable hooks allow it.
 */
package com.pelmeria.android.component.remoting.error

import android.app.Activity
import android.app.AlertDialog
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.component.remoting.UiDispatcher
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.common.PlayStoreUtil
import com.pelmeria.utils.componentfactory.Product

/**
 * Handles the error when upgrade required
 */
@Product(path = "commerce", productId = UpgradeErrorHandler::class, isSingleton = true)
open class DefaultUpgradeErrorHandler : UpgradeErrorHandler {
    /**
     * Volatile because the dismiss listener writes the flag without taking the lock.
     */
    @Volatile
    private var isDialogPresented = false

    override fun handleUpgradeError(activity: Activity?, dispatcher: UiDispatcher, completion: Runnable?) {
        // The lock stops two threads from both seeing false and each presenting a dialog. The
        // block evaluates to the non-null activity, so it can be used without further checks.
        val activity: Activity = synchronized(this) {
        if (isDialogPresented) {
            return
        }
        // Returns without setting the flag, so a later call with a usable activity can still show
        // the dialog.
        if(activity == null || activity.isFinishing) {
            IfxAssert.debugFail("Could not create upgrade error dialog.")
            return
        }
        isDialogPresented = true
        activity
        }

        val localizedContext = Localization.applyLocale(activity)
        val builder = AlertDialog.Builder(activity)
            .setTitle(localizedContext.getString(R.string.upgrade_error_title))
            .setCancelable(false)
            .setMessage(localizedContext.getString(R.string.upgrade_error_msg))
            .setNegativeButton(localizedContext.getString(R.string.ok)) { _, _ ->
                completion?.also { dispatcher.onUiThread(it) }
            }.setOnDismissListener {
                // Dismissal follows either button press, so this always reopens the handler for
                // later errors.
                isDialogPresented = false
            }

        if (canOpenPlayStorePage(activity)) {
            builder.setPositiveButton(localizedContext.getString(R.string.play_store)) { _, _ ->
                openPlayStoreLink(activity)
                completion?.also { dispatcher.onUiThread(it) }
            }
        }
        dispatcher.onUiThread {
            val dialog = builder.create()
            // ActivityBase activities show the dialog through their own showDialog; any other
            // activity shows it directly.
            if (activity is ActivityBase) {
                activity.showDialog(dialog)
            } else {
                dialog.show()
            }
        }
    }

    protected open fun canOpenPlayStorePage(activity: Activity): Boolean {
        return PlayStoreUtil.canOpenPlayStorePage(activity)
    }

    protected open fun openPlayStoreLink(activity: Activity) {
        PlayStoreUtil.openPlayStorePage(activity)
    }
}
