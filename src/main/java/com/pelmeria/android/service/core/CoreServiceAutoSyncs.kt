/*
 * Builds ifxCore auto-sync configurations for domain roles and combines the ones that share a sync
 * interval. A role's config covers its selected domain plus its shared domain. It is produced only
 * when any session requirement is met and at least one sync trigger is set. Merging groups configs
 * with a positive interval by interval. Each group with more than one member becomes one combined
 * interval config plus local-change trigger configs, and every other config is kept as given.
 */
package com.pelmeria.android.service.core

import com.pelmeria.android.ifxcore.AutoSyncConfig
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.jni.JNIAutoSyncConfig
import com.pelmeria.android.ifxcore.jni.JNIDomainKey

class CoreServiceAutoSyncs(roles: List<DomainRole>) {

    /**
     * If two roles share a name, the last one in the list wins.
     */
    private val roleByName: Map<String, DomainRole> = roles.associateBy { it.name }

    internal fun autoSyncConfig(roleName: String, selectedDomain: DomainKey, sessionId: String?): AutoSyncConfig? {

        // Throws if roleName was not among the roles passed to the constructor.
        val role = roleByName[roleName]!!

        if (sessionId == null && role.sessionRequiredForSync) return null

        // A role with neither an interval nor a local-change delay gets no config at all.
        if (role.autoSyncInterval == null && role.autoSyncOnLocalChangeAfter == null) return null

        return createAutoSyncConfig(role, selectedDomain)

    }

    internal fun mergeAutoSyncConfigs(configs: List<AutoSyncConfig>): List<AutoSyncConfig> {

        val mergedConfigsForSameInterval = mutableListOf<AutoSyncConfig>()
        val mergedConfigs = mutableListOf<AutoSyncConfig>()

        val configByInterval = groupConfigsByInterval(configs)
        // Example: for intervals A=60, B=60 and C=30, only {A, B} forms a group; C stays unmerged.
        configByInterval.filterValues { it.size > 1 }.forEach { (_, v) ->
            mergedConfigs.addAll(mergeSameIntervalConfigs(v))
            mergedConfigsForSameInterval.addAll(v)
        }

        val configsWithUniqueIntervals = configs.filter { !mergedConfigsForSameInterval.contains(it) }

        // Unmerged configs keep their input order and merged ones follow, so [A, B, C] above
        // becomes [C, combined A+B, then any trigger configs].
        return configsWithUniqueIntervals.toMutableList().also { it.addAll(mergedConfigs) }

    }

    /**
     * The second argument to both setters is the value the merge step later reads back as
     * initialDelay.
     */
    private fun createAutoSyncConfig(role: DomainRole, selectedDomain: DomainKey): AutoSyncConfig =
        createAutoSyncConfig(getSyncedDomainKeys(selectedDomain, role.sharedDomain)).also { config ->

            role.autoSyncInterval?.apply { config.setSyncInterval(this, 2.0) }
            role.autoSyncOnLocalChangeAfter?.apply { config.setSyncOnLocalChangeTrigger(this, 2.0) }

            config.setSyncWhenAppIsInBackground()

        }

    private fun mergeSameIntervalConfigs(configGroupWithSameInterval: List<AutoSyncConfig>): List<AutoSyncConfig> {

        val mergedConfigs = mutableListOf<AutoSyncConfig>()

        val aggregatedDomainKeys = mutableListOf<DomainKey>()
        configGroupWithSameInterval.forEach { aggregatedDomainKeys.addAll(it.domainKeys.toList()) }

        val combinedConfigWithInterval = createAutoSyncConfig(aggregatedDomainKeys)
        // Interval and initial delay come from the first config, since grouping guarantees that
        // every member has the same interval.
        combinedConfigWithInterval.setSyncInterval(configGroupWithSameInterval[0].syncInterval, configGroupWithSameInterval[0].initialDelay)
        combinedConfigWithInterval.setSyncWhenAppIsInBackground()
        mergedConfigs.add(combinedConfigWithInterval)

        // Local change triggers stay on separate configs, one per original config
        val groupedTriggerConfigs = configGroupWithSameInterval.filter { it.triggerTimeout >= 0 }
        groupedTriggerConfigs.forEach { config ->

            val singleConfigWithTrigger = createAutoSyncConfig(config.domainKeys.toList())
            singleConfigWithTrigger.setSyncOnLocalChangeTrigger(config.triggerTimeout, config.initialDelay)
            singleConfigWithTrigger.setSyncWhenAppIsInBackground()
            mergedConfigs.add(singleConfigWithTrigger)

        }

        return mergedConfigs

    }

    /**
     * Configs with a zero or negative interval, such as trigger-only ones, never join a group and
     * pass through unchanged.
     */
    private fun groupConfigsByInterval(configs: List<AutoSyncConfig>): Map<Double, List<AutoSyncConfig>> = configs
            .filter { it.syncInterval > 0 }
            .groupBy { it.syncInterval }

    /**
     * The selected domain comes first, and the shared domain is appended only when present.
     */
    private fun getSyncedDomainKeys(selectedDomain: DomainKey, sharedDomain: DomainKey?): List<DomainKey> =
            mutableListOf(selectedDomain).also { list -> sharedDomain?.let { list.add(it) } }

    private fun createAutoSyncConfig(syncedDomainKeys: List<DomainKey>): AutoSyncConfig =
            JNIAutoSyncConfig.withDomains(JNIDomainKey.arrayWithKeys(*syncedDomainKeys.toTypedArray()), false)

}
