/*
 * Bridges the callback-based BackgroundSync to the future that WorkManager expects. The init block
 * sets up logging in the cache's log directory before any sync message is written. startWork
 * creates a BackgroundSync, starts the sync and registers a cancellation listener that stops the
 * core service. A successful sync finishes with Result.success and a failed one with Result.retry.
 */
package com.pelmeria.android.service.sync.background

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import java.io.File

/**
 * Worker that will be run to do the background sync work.
 *
 *
 * It will be kicked off from BackgroundSyncScheduler.
 */
class BackgroundSyncWorker(appContext: Context, workerParams: WorkerParameters) :
    ListenableWorker(appContext, workerParams) {

    init {
        // Setup logging
        val logDir = File(appContext.cacheDir, "log")
        BackgroundSyncLogging.setup(logDir, appContext)
    }

    override fun startWork(): ListenableFuture<Result> {
        // The lambda runs at once; the completer is completed later from the sync callback.
        return CallbackToFutureAdapter.getFuture { completer ->
            val backgroundSync = BackgroundSync(applicationContext)

            BackgroundSyncLogging.d("BackgroundSyncWorker created BackgroundSync")

            doSyncAndHandleCompletion(backgroundSync, completer)
            // Cancelling the returned future calls stop, which releases the core service even
            // while a sync is in progress.
            setupCancellationListener(completer, backgroundSync)

        }
    }

    private fun doSyncAndHandleCompletion(
        backgroundSync: BackgroundSync,
        completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        backgroundSync.sync(completion = { success ->

            BackgroundSyncLogging.d("BackgroundSyncWorker synced, success: $success")
            if (success) {
                completer.set(Result.success())
            } else {
                // A failure asks WorkManager to retry rather than giving up until the next
                // periodic run.
                completer.set(Result.retry())
            }
        })
    }

    private fun setupCancellationListener(
        completer: CallbackToFutureAdapter.Completer<Result>,
        backgroundSync: BackgroundSync
    ) {
        // The direct executor runs stop on whichever thread cancels the future.
        completer.addCancellationListener(
            { backgroundSync.stop() },
            { runnable -> runnable.run() }
        )
    }
}
