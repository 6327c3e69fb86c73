package com.pelmeria.android.service.core

import com.pelmeria.android.ifxcore.Domain
import com.pelmeria.android.ifxcore.SyncListener
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.android.service.sync.controller.SyncErrorController

import java.util.Date

/**
 * Instead of using domain and resource identifiers in the APIs to configure sync directly
 * we work here with roles. A role acts like a symbolic name for a resource domain.
 * We are typically only interested in synchronizing a certain domain for a certain role.
 * As we don't encode any business semantics here, it is best practice to create
 * in [DomainRegistry] for each module an extension to simplify syncing of roles, for example:
 *
 * ```
 * extension Sync {
 *     fun syncIFXCommerce() {
 *         syncRoles(DomainRegistry.IFXCommerce.allRoles())
 *     }
 * }
 * ```
 */
interface Sync {

    /**
     * Syncs the [DomainRole]s configured for the supplied roles.
     *
     * If roles that are configured to be session bound are supplied, but no user session
     * is active, these roles will be skipped.
     *
     * roles The names of the [DomainRole]s to sync.
     * completion This closure is called when the sync is completed
     */
    fun syncRoles(roles: List<String>, completion: ((Boolean) -> Unit)?)

    /**
     * Syncs the [DomainRole]s configured for the supplied roles with custom sync controllers.
     *
     * If roles that are configured to be session bound are supplied, but no user session
     * is active, these roles will be skipped.
     *
     * If a role is not currently selected, its data will not be synced.
     *
     * If the supplied [Domain] specifications specify additional domains, these will be synced, too,
     * even if they do not correspond to any role.
     *
     * param roles The names of the [DomainRole]s to sync.
     * param syncController The sync controller to use.
     * param syncErrorController The sync error controller.
     * param completion This closure is called when the sync is completed.
     */
    fun syncRoles(roles: List<String>, syncController: SyncController?,
                  syncErrorController: SyncErrorController?,
                  completion: ((Boolean) -> Unit)?)

    /**
     * Syncs the [DomainRole] configured for the supplied roles in the background.
     *
     * If roles that are configured to be session bound are supplied, but no user session
     * is active, these roles will be skipped.
     *
     * roles The names of the [DomainRole]s to sync.
     */
    fun syncRolesInBackground(roles: List<String>)

    /**
     * Syncs the supplied domains with custom sync controllers.
     *
     * domainConfigs The [Domain]s to sync.
     * param syncController The sync controller to use.
     * param syncErrorController The sync error controller.
     * param completion This closure is called when the sync is completed.
     */
    fun syncDomains(domainConfigs: Array<Domain>, syncController: SyncController?,
                    syncErrorController: SyncErrorController?,
                    completion: ((Boolean) -> Unit)?)

    /**
     * Syncs the supplied domains.
     *
     * domainKeys The [DomainKey]s of the domains to sync.
     * param syncController The sync controller to use.
     * param syncErrorController The sync error controller.
     * param completion This closure is called when the sync is completed.
     */
    fun syncDomains(domainKeys: Array<DomainKey>,
                    syncController: SyncController?, syncErrorController: SyncErrorController?,
                    completion: ((Boolean) -> Unit)?)

    /**
     * When set to true the sync is triggered automatically if resource changes occur.
     */
    fun isAutoSyncEnabled(): Boolean

    /**
     * If called a manual sync has to be triggered via a sync method.
     */
    fun disableAutoSync() : Boolean

    /**
     * In case that the auto sync was disabled, enables it again.
     */
    fun enableAutoSync()

    //adds listener
    fun addSyncListener(listener: SyncListener)

    //removes listener
    fun removeSyncListener(listener: SyncListener)


    /**
     * Cancels a running sync.
     */
    fun cancelSync()

    /**
     * Queries whether the supplied domains have unsynced changes.
     */
    fun hasUnsyncedChanges(vararg domainKeys: DomainKey): Boolean

    /**
     * Queries whether the supplied roles have unsynced changes.
     */
    fun hasUnsyncedChanges(vararg roles: String): Boolean

    /**
     * Returns the [Date] of the completion of the last sync for the supplied domain.
     * If the last sync was not completed successfully or no sync was ever run for the domain
     * this method returns null.
     */
    fun lastSuccessfulSyncTime(domainKey: DomainKey): Date?

    /**
     * Returns the [Date] of the completion of the last sync for the supplied role.
     * If the last sync was not completed successfully or no sync was ever run for the role
     * this method returns null.
     */
    fun lastSuccessfulSyncTime(role: String): Date?


    /**
     * Returns `true` if the last sync for the supplied role was run and completed successfully.
     */
    fun isLastSyncSuccessful(role: String): Boolean

    /**
     * Queries if the given roles must be synced.
     *
     * roles The symbolic names of the roles to query.
     * return `true` if any role needs to be synced, `false` otherwise
     */
    fun needsSync(roles: List<String>): Boolean

    /**
     * Queries whether the supplied domains needs to be synced
     *
     * domainKeys The keys of the domains to query
     * return `true` if any domain needs to be synced, `false` otherwise
     */
    fun needsSyncQualifiedDomains(domainKeys: List<DomainKey>): Boolean
}
