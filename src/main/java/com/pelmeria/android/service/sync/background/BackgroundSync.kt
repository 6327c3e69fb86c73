/*
 * Runs one background sync pass with the shared CoreService. sync starts the service under this
 * class's consumer id and checks that a "default" domain is selected. If one is, it syncs the
 * active and selected roles with invisible controllers. On each path the service is stopped for
 * this consumer before completion is called. stop lets the worker release the service when its
 * work is cancelled.
 */
package com.pelmeria.android.service.sync.background

import android.content.Context
import com.pelmeria.android.App
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.sync.controller.InvisibleSyncController
import com.pelmeria.android.service.sync.controller.InvisibleSyncErrorController
import com.pelmeria.utils.componentfactory.Factory

/**
 * The same id is passed to startService and stopService, so each stop is tied to the start made
 * here.
 */
private const val BACKGROUND_SYNC_CORE_SERVICE_CONSUMER_ID = "BackgroundSync"

/**
 * Handles the background sync using the Core Service.
 *
 * BackgroundSyncWorker calls this if necessary
 */
class BackgroundSync(
    private val appContext: Context
) {

    /**
     * completion gets true when a sync succeeds or none is needed, and false when starting the
     * sync throws or the sync reports failure.
     */
    fun sync(completion: (success: Boolean) -> Unit) {
        startCoreService()

        // This runs after startCoreService because it reads CoreService.domains.
        val syncNeeded = isSyncNeeded()
        if (syncNeeded) {
            try {
                val coreService = CoreService
                val devRoles = CoreService.domains.activeAndSelectedRoles()
                // The result is reported from the callback below, not when this call returns.
                coreService.sync.syncRoles(
                    devRoles,
                    InvisibleSyncController(),
                    InvisibleSyncErrorController(),
                    { syncSuccess ->
                        BackgroundSyncLogging.d("BackgroundSync: Sync finished $syncSuccess")
                        // The service is released before the caller hears the result.
                        stopCoreService()
                        if (syncSuccess) {
                            completion(true)
                        } else {
                            completion(false)
                        }
                    }
                )
                BackgroundSyncLogging.d("BackgroundSync.start() sync started")
            } catch (ex: Exception) {
                BackgroundSyncLogging.e("Couldn't start sync ${ex.message}", ex)
                // A sync that cannot be started still releases the service and reports false,
                // which the worker maps to a retry.
                stopCoreService()
                completion(false)
            }
        } else {
            // No selected domain counts as success, so the worker does not retry.
            stopCoreService()
            completion(true)
        }
    }

    /**
     * This can be called while a sync is still running, for example on cancellation.
     */
    fun stop() {
        BackgroundSyncLogging.d("BackgroundSync.stop()")
        stopCoreService()
    }

    /**
     * Exceptions are only logged, so sync continues even if the service did not start.
     */
    private fun startCoreService() {
        BackgroundSyncLogging.d("BackgroundSync.startCoreService()")
        try {
            val app = App.getInstance()
            val factory = Factory.instance
            val serverURL = app.appConfig.baseURL
            val coreDataDir = app.coreDataDir.absolutePath
            val installationId = app.installationId

            CoreService.startService(
                factory,
                serverURL,
                coreDataDir,
                installationId,
                BACKGROUND_SYNC_CORE_SERVICE_CONSUMER_ID
            )
            BackgroundSyncLogging.d("BackgroundSync.startCoreService() core service started.")
        } catch (ex: Exception) {
            BackgroundSyncLogging.e("BackgroundSync.startCoreService() Couldn't start core service", ex)
        }
    }

    /**
     * Failures are logged and swallowed, so the completion calls after this still run.
     */
    private fun stopCoreService() {
        try {
            BackgroundSyncLogging.d("BackgroundSync.stopCoreService()")
            CoreService.stopService(BACKGROUND_SYNC_CORE_SERVICE_CONSUMER_ID)
            BackgroundSyncLogging.d("BackgroundSync.stopCoreService() core service stopped")
        } catch (ex: Exception) {
            BackgroundSyncLogging.e("BackgroundSync.stopCoreService() Couldn't stop core service", ex)
        }
    }

    /**
     * Only a non-null "default" domain enables a sync; the role list itself is not checked.
     */
    private fun isSyncNeeded(): Boolean {
        val domain = CoreService.domains.selectedDomain("default")
        if (null != domain) {
            return true
        }
        BackgroundSyncLogging.d("BackgroundSync.isSyncNeeded() Sync not possible, no private domain")
        return false
    }
}
