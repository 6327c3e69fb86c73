/*
 * Resolves attribute metadata for search indexes and keeps it current through sync callbacks.
 * getMetaMap maps an index id to its configured role, asks DomainRoles for that role's selected
 * domain, and reads the map from one AttributeMetaLoader built on the given storage. syncFinished
 * feeds downloaded changes into that same loader, and the load and unload calls pass domain ids
 * straight to it. The start and failure of a sync are ignored.
 */
package com.pelmeria.android.service.search

import android.util.Log
import com.pelmeria.android.ifxcore.SyncHandle
import com.pelmeria.android.ifxcore.SyncListener
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.resources.Storage
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaLoader
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaMap
import com.pelmeria.android.service.core.CoreServiceConfig
import com.pelmeria.android.service.core.DomainRoles

/**
 * Compile-time switch; while it is false, syncFinished writes no debug log.
 */
internal const val DEBUG = false

class AttributesImpl(private val config: CoreServiceConfig,
                     private val domains: DomainRoles,
                     storage: Storage)
    : Attributes, SyncListener {

    private val metaLoader = AttributeMetaLoader(storage)

    override fun getMetaMap(indexId: Int): AttributeMetaMap? {
        val index = config.indexes.find { it.id == indexId }
        index?.let {
            val domainKey = domains.selectedDomain(it.role)
            domainKey?.let {
                return metaLoader.getAttributeMetaMap(domainKey)
            }
        }
        // Reached when no configured index has this id or its role has no selected domain.
        return null
    }

    override fun syncStarted(syncHandle: SyncHandle) {
    }

    override fun syncFinished(syncHandle: SyncHandle) {
        if(DEBUG){
            Log.d("IFXCore", "AttributeMetaLoader.syncFinished(), domainIds ${syncHandle.domainKeys.contentToString()}")
        }
        // Only the domains listed as finished are updated, and each one gets the same downChanges.
        syncHandle.domainsFinished.forEach { meta: DomainKey ->
            metaLoader.updateMeta(syncHandle.downChanges, meta)
        }
    }

    override fun syncFailed(syncHandle: SyncHandle) {
    }

    fun loadAttributeMeta(domainId: Int) {
        metaLoader.loadAttributeMeta(domainId)
    }

    fun unloadAttributeMeta(domainId: Int) {
        metaLoader.unloadAttributeMeta(domainId)
    }

}
