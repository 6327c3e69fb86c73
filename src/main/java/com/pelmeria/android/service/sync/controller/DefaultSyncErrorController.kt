/*
 * Shows a retryable sync error as an alert with a retry button, included only when a retry
 * callback is given, and a cancel button that is always present. If the app returns no builder or
 * no dialog, nothing appears and no callback runs.
 */
package com.pelmeria.android.service.sync.controller

import android.app.AlertDialog
import com.pelmeria.android.App
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Product

@Product(
    path = "commerce",
    productId = SyncErrorController::class
)
class DefaultSyncErrorController : SyncErrorController {

    override fun handleRetryableError(
        message: String,
        retry: (() -> Unit)?,
        cancel: () -> Unit,
        discard: () -> Unit
    ) {

        App
            .instance
            .createAlertDialogBuilder()
            ?.apply {
                setTitle(R.string.sync_error)
                setMessage(message)
                // Together with setCanceledOnTouchOutside(false), this means the dialog closes
                // only through a button, so one callback always runs.
                setCancelable(false)

                // A null retry leaves cancel as the only choice.
                if (retry != null)
                    setPositiveButton(R.string.retry) { dialog, which ->
                        retry.invoke()
                    }

                setNegativeButton(R.string.cancel) { dialog, which ->
                    cancel.invoke()
                }

                create()?.apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
            }
    }
}
