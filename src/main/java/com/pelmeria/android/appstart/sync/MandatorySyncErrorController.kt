package com.pelmeria.android.appstart.sync

import android.app.AlertDialog
import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.service.sync.controller.SyncErrorController
import com.pelmeria.ifxshop.R

/**
 * Error dialog of the mandatory sync at app start, shown on the app start screen. The sync cannot
 * be skipped, so the user can only retry (when possible) or cancel, which fails the sync.
 */
class MandatorySyncErrorController(private val presentation: AppStartPresentation) : SyncErrorController {

    override fun handleRetryableError(message: String, retry: (() -> Unit)?, cancel: () -> Unit, discard: () -> Unit) {
        presentation.dialog { activity ->
            AlertDialog.Builder(activity).apply {
                setTitle(R.string.sync_error)
                setMessage(message)
                setCancelable(false)
                if (retry != null) setPositiveButton(R.string.retry) { _, _ -> retry() }
                setNegativeButton(R.string.cancel) { _, _ -> cancel() }
            }.create().show()
        }
    }
}
