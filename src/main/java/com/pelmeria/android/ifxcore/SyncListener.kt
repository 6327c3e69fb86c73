package com.pelmeria.android.ifxcore

import com.pelmeria.android.ifxcore.domain.DomainKey

/**
 * A callback interface for listening to synchronization events.
 */
interface SyncListener {

    /**
     * Called when the framework starts the sync process for a specific data domain.
     *
     * @param syncHandle the handle for the sync triggering this call
     * @param domainKey the domain key for the domain being synced
     */
    fun syncDomainStarted(syncHandle: SyncHandle, domainKey: DomainKey) {}

    /**
     * Called when the framework starts the down phase of synchronization.
     *
     * @param syncHandle the handle for the sync triggering this call
     */
    fun syncDownStarted(syncHandle: SyncHandle) {}

    /**
     * Called when the framework sends modifications to the server.
     *
     * @param syncHandle the handle for the sync triggering this call
     */
    fun syncUpProgressed(syncHandle: SyncHandle) {}


    /**
     * Called when the down phase of synchronization progresses.
     *
     * @param syncHandle the handle for the sync triggering this call
     */
    fun syncDownProgressed(syncHandle: SyncHandle) {}



    /**
     * Called when the framework finishes the sync process for a specific data domain.
     *
     * @param syncHandle the handle for the sync triggering this call
     * @param domainKey the domain key for the domain that just finished
     */
    fun syncDomainFinished(syncHandle: SyncHandle, domainKey: DomainKey) {}

    /**
     * Called when the sync has finished successfully.
     *
     * @param syncHandle the handle for the sync triggering this call
     */
    fun syncFinished(syncHandle: SyncHandle)

    /**
     * Called when the sync has failed.
     *
     * @param syncHandle the handle for the sync triggering this call
     */
    fun syncFailed(syncHandle: SyncHandle)

    /**
     * Called when the sync process first begins.
     *
     * @param syncHandle the handle for the sync triggering this call
     */
    fun syncStarted(syncHandle: SyncHandle)
}
