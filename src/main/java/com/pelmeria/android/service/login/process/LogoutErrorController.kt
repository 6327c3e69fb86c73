/*
 * Shows an alert when the logout sync reports a retryable error, so the user can either cancel or
 * log out anyway. The logout button calls discard before logoutAction, which DefaultLogoutProcess
 * supplies to log out without a finished sync.
 */
package com.pelmeria.android.service.login.process

import android.app.AlertDialog
import android.util.Log
import com.pelmeria.android.App
import com.pelmeria.android.service.sync.controller.SyncErrorController
import com.pelmeria.ifxshop.R

/**
 * Error controller implementation that handles sync errors while logging out.
 *
 * The user will be asked if he still wants to logout.
 */
class LogoutErrorController(val logoutAction: () -> Unit) : SyncErrorController {

    //-- Error handling --

    override fun handleRetryableError(message: String,
                                      retry: (() -> Unit)?,
                                      cancel: () -> Unit,
                                      discard: () -> Unit) {
        if (App.LOG_DEBUG) {
            Log.d("IFXShop", "Logout Sync failed or cancelled -> ask user if he wants to log out anyway")
        }
        // If no builder is returned, no dialog appears and none of the callbacks run.
        App.instance.createAlertDialogBuilder()?.let { builder ->
            builder.setTitle(R.string.error)
            builder.setCancelable(true)
            builder.setMessage(R.string.logout_error_msg)
            builder.setNegativeButton(R.string.cancel) { _, _ -> cancel() }
            builder.setPositiveButton(R.string.logout) { _, _ ->
                discard()
                logoutAction()
            }
            builder.setOnCancelListener { cancel() }
            builder.create().apply {
                // Touching outside does not close the dialog, but the back key does, and it goes
                // through the cancel listener.
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    }
}
