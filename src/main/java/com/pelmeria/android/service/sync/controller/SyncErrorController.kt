/*
 * Callback contract for deciding how to continue after a retryable sync error; a null retry means
 * no retry option.
 */
package com.pelmeria.android.service.sync.controller

interface SyncErrorController {
    fun handleRetryableError(
        message: String,
        retry: (() -> Unit)?,
        cancel: () -> Unit,
        discard: () -> Unit
    )
}
