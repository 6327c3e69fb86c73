package com.pelmeria.android.service.sync.background

import android.app.job.JobScheduler
import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.defaults.IFXDefaults
import java.util.concurrent.TimeUnit

/**
 * Preferences key holding the id of the last scheduled work. Comparing it with backgroundSyncId
 * avoids re-enqueueing on every call.
 */
private const val BACKGROUND_SYNC_ID_KEY = "BackgroundSyncScheduler.backgroundSync.id"
/**
 * Cancelled on every call so that a JobScheduler job with this id does not run alongside the
 * WorkManager work.
 */
private const val LEGACY_BACKGROUND_SYNC_JOB_SERVICE_ID = 10001

/**
 * Work runs at most once per 6 hours, inside the last 1 hour of each interval, so between hours 5
 * and 6.
 */
private const val BACKGROUND_SYNC_INTERVAL_HOURS = 6L
private const val BACKGROUND_SYNC_FLEX_HOURS = 1L

/**
 * Class to control sync worker scheduler.
 */
object BackgroundSyncScheduler {

    fun scheduleBackgroundSyncIfNecessary(context: Context) {

        // If updated from older version remove job service stuff,
        // in the newer version it will be done with worker helper and that is next line
        removeAnyLegacyBackgroundSyncJobs(context)

        WorkScheduler(context).scheduleBackgroundSyncIfNecessary()
    }

    // Need to remove any already scheduled jobService items, since it was used in older version.
    // That is just logical design and If run without this on any device that has older version,
    // there would be both background sync handlers, from job and work, which is not optimal.
    private fun removeAnyLegacyBackgroundSyncJobs(context: Context) {
        // Remove any jobService items
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
        scheduler?.cancel(LEGACY_BACKGROUND_SYNC_JOB_SERVICE_ID)
    }

    /**
     * WorkScheduler class. Private, since only used from this file.
     */
    private class WorkScheduler(context: Context) {

        /**
         * When this resource flag is false, any scheduled work is cancelled instead.
         */
        val isBackgroundSyncEnabled = context.resources.getBoolean(R.bool.isBackgroundSyncEnabled)

        // Just some backgroundSync id. If id changes in the future a new job will be scheduled (compared to the existing from the older version)
        val backgroundSyncId = "101"

        val workName = "ifx.backgroundSync.work"

        val workManager = WorkManager.getInstance(context)
        val ifxDefaults = IFXDefaults.ifx(context)

        fun scheduleBackgroundSyncIfNecessary() {
            if (isBackgroundSyncEnabled) {
                scheduleBackgroundSyncWorker()
            } else {
                cancelBackgroundSyncWorker()
            }
        }

        private fun scheduleBackgroundSyncWorker() {
            // Enqueues only when the stored id differs, for example on first run or after
            // backgroundSyncId changes. Otherwise the existing schedule is left as it is.
            if (ifxDefaults.getString(BACKGROUND_SYNC_ID_KEY) != backgroundSyncId) {
                scheduleWork()
            } else {
                if (IfxAssert.isDebug) {
                    Log.d("IFXShop", "BackgroundSyncScheduler: work already scheduled")
                }
            }
        }

        fun cancelBackgroundSyncWorker() {
            if (IfxAssert.isDebug) {
                Log.d("IFXShop", "BackgroundSyncScheduler: cancel work")
            }
            // Uses the same unique name as enqueueUniquePeriodicWork, so this cancels that work.
            workManager.cancelUniqueWork(workName)
            // Clear the stored id so the work is scheduled again once background sync is enabled
            ifxDefaults.putString(BACKGROUND_SYNC_ID_KEY, "")
        }

        fun scheduleWork() {
            if (IfxAssert.isDebug) {
                Log.d("IFXShop", "BackgroundSyncScheduler: schedule work")
            }

            val constraints = createConstraints()

            val workRequest =
                PeriodicWorkRequest.Builder(BackgroundSyncWorker::class.java, BACKGROUND_SYNC_INTERVAL_HOURS, TimeUnit.HOURS, BACKGROUND_SYNC_FLEX_HOURS, TimeUnit.HOURS)
                    .setConstraints(constraints)
                    .build()

            // REPLACE swaps out any existing work under workName, so rescheduling never adds a
            // second periodic request.
            workManager.enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.REPLACE, workRequest)

            // Save the backgroundSync id so it is not tried to schedule next time
            ifxDefaults.putString(BACKGROUND_SYNC_ID_KEY, backgroundSyncId)
        }

        fun createConstraints(): Constraints {
            val builder = Constraints.Builder()
            // The work waits until the device is idle, has a connected network and does not have
            // low storage.
            builder.setRequiresDeviceIdle(true)
            return builder.setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresStorageNotLow(true)
                .build()
        }
    }
}
