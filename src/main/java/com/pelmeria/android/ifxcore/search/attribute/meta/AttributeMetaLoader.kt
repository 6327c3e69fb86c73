/*
 * Keeps one AttributeMetaMap per domain id and fills or refreshes it from Storage on a single
 * background worker thread. loadAttributeMeta registers an empty map and queues a full load, and
 * updateMeta queues incremental work driven by SyncChanges. On the worker, updateMetaAsync reloads
 * everything when there is no change set or the resource was cleared. Otherwise it bulk-loads the
 * updated keys and then removes the deleted ones. Because getAttributeMetaMap returns the
 * registered map at once, callers can see it empty or partly filled until the queued work
 * finishes.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta

import android.util.Log

import java.util.concurrent.Executors

import com.pelmeria.android.ifxcore.CoreException
import com.pelmeria.android.ifxcore.SyncChanges
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.jni.JNIDomainKey
import com.pelmeria.android.ifxcore.resources.Storage
import com.pelmeria.utils.common.IfxAssert

import org.apache.commons.lang.IntHashMap

/**
 * Resource id under which attribute meta instances are stored and tracked; every storage and
 * change query below passes it.
 */
const val INDEX_META_RESOURCE_ID = 100000

class AttributeMetaLoader(private val storage: Storage) {
    private val metas = IntHashMap<AttributeMetaMap>()
    private val updateExecutor = Executors.newSingleThreadExecutor()

    fun getAttributeMetaMap(domainKey: DomainKey) = metas[domainKey.id]

    /**
     * Only the first call per domain creates and registers a map and queues a full load (changes
     * is null); later calls do nothing until unloadAttributeMeta removes the entry.
     */
    fun loadAttributeMeta(domainId: Int) {
        if (metas[domainId] == null) {
            val metaMap = AttributeMetaMap(domainId)
            metas.put(domainId, metaMap)
            updateMeta(null, metaMap)
        }
    }

    fun unloadAttributeMeta(domainId: Int) {
        metas.remove(domainId)
    }

    /**
     * Changes for a domain that is not loaded are ignored, because the lookup yields null.
     */
    fun updateMeta(changes: SyncChanges?, domainKey: DomainKey) {
        getAttributeMetaMap(domainKey)?.let { updateMeta(changes, it) }
    }

    private fun updateMeta(changes: SyncChanges?, meta: AttributeMetaMap) {
        // Updates run one at a time on a single worker thread, in the order they were requested.
        updateExecutor.execute(object : Runnable {
            override fun run() {
                try {
                    updateMetaAsync(changes, meta)
                } catch (e: CoreException) {
                    Log.e("IFXCore", e.message, e)
                    e.printStackTrace()
                }

            }
        })
    }

    @Throws(CoreException::class)
    private fun updateMetaAsync(changes: SyncChanges?, meta: AttributeMetaMap) {
        // log some stats
        val domainKey = meta.domainKey
        val key = JNIDomainKey.withDomainKey(domainKey)

        val j00 = System.currentTimeMillis()
        var nAttrsLoaded = 0

        // The initial load from loadAttributeMeta passes null, so it always takes this full-reload
        // branch.
        if (changes == null || changes.isCleared(key, INDEX_META_RESOURCE_ID)) {
            // re-execute whole query
            val loaded = storage.loadAllInstancesSynchronously(INDEX_META_RESOURCE_ID, domainKey)
            nAttrsLoaded = loaded.size
            // transform map
            val ameta = hashMapOf<Ident, AttributeMeta>()
            // The destructured key is the instance Ident; inside the loop it shadows the
            // JNIDomainKey named key above.
            for ((key, itm) in loaded) {
                ameta[key] = itm as AttributeMeta
            }

            // setAttributesMeta also deletes metas that the new load no longer contains.
            meta.setAttributesMeta(ameta)
        } else {
            // bulk update elements

            val updKeys = changes.getUpdatedKeys(key, INDEX_META_RESOURCE_ID)
            // The logged count covers only updated keys, not deletions.
            nAttrsLoaded = updKeys.size
            if (!updKeys.isEmpty()) {
                val loaded = storage.loadBulkInstancesSynchronously(INDEX_META_RESOURCE_ID, updKeys, domainKey)
                for ((key, att) in loaded) {
                    val atm = att as AttributeMeta
                    meta.updateAttributeMeta(key, atm)
                }
            }

            // delete
            val delKeys = changes.getDeletedKeys(key, INDEX_META_RESOURCE_ID)

            // Deletions run after updates; keys the map does not hold are ignored by
            // deleteAttributeMeta.
            for (pk in delKeys) {
                meta.deleteAttributeMeta(pk)
            }
        }
        if (IfxAssert.isDebug) {
            val j10 = System.currentTimeMillis()

            Log.d("IFXCore", "loaded $nAttrsLoaded attribute meta instances for domain " +
                            "$domainKey in ${(j10 - j00)}ms")
        }

    }
}
