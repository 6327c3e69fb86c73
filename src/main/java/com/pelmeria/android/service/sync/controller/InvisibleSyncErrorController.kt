package com.pelmeria.android.service.sync.controller

class InvisibleSyncErrorController : SyncErrorController {

    override fun handleRetryableError(
        message: String,
        retry: (() -> Unit)?,
        cancel: () -> Unit,
        discard: () -> Unit
    ) {

        // With no UI, every retryable error ends the sync at once as failed.
        cancel.invoke()
    }
}
