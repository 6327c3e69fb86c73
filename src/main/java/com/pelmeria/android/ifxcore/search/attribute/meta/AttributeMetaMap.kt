/*
 * Indexes one domain's attribute metas three ways: by Ident key, by numeric attributeId, and by
 * name, where one name can map to several keys. Writes go through updateAttributeMeta and
 * deleteAttributeMeta, which run under the object's monitor and change all three maps together.
 * Most readers use the concurrent maps without that lock.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta

import android.util.Log

import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.domain.GenericDomainKey
import com.pelmeria.android.ifxcore.identifier.Ident

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class AttributeMetaMap(domainKey: DomainKey) {

    /**
     * Builds the DomainKey from a bare id via GenericDomainKey.withId.
     */
    constructor(domainId: Int) : this(GenericDomainKey.withId(domainId))

    val domainKey = domainKey

    private val attributeMetaByKey = ConcurrentHashMap<Ident, AttributeMeta>()
    private val attributeKeyByAttributeId = ConcurrentHashMap<Int, Ident>()
    // could have synonyms
    private val attributeKeysByName = ConcurrentHashMap<String, MutableList<Ident>>()

    fun getAttributeName(attributeId: Int): String? = getAttributeMeta(attributeId)?.name

    // type 1: enum attribute
    fun isEnumAttribute(attributeId: Int): Boolean = getAttributeMeta(attributeId)?.type == 1

    // type 2: numeric attribute
    fun isNumericAttribute(attributeId: Int): Boolean = getAttributeMeta(attributeId)?.type == 2

    /**
     * A missing meta yields false here and -1 for priority, and getAttributeMeta logs an error.
     */
    fun isMasterAttribute(attributeId: Int): Boolean = getAttributeMeta(attributeId)?.isMaster ?: false
    fun getAttributePriority(attributeId: Int): Int = getAttributeMeta(attributeId)?.priority ?: -1


    /**
     * Two-step lookup, attributeId to Ident and then Ident to meta; a miss at either step returns
     * null and is logged.
     */
    @Synchronized fun getAttributeMeta(attributeId: Int): AttributeMeta? {
        val id = attributeKeyByAttributeId[attributeId];
        val meta = getAttributeMetaByKey(id);
        if(meta == null) {
            Log.e("IFXCore", "No meta found for attribute $attributeId, domain key: $domainKey");
        }
        return meta;
    }

    /**
     * Returns the concurrent map's live values view, so later updates show through it.
     */
    fun getAll(): Collection<AttributeMeta> {
        return attributeMetaByKey.values;
    }

    fun getAttributeMeta(attributeName: String): MutableList<AttributeMeta>? {
        // The name list is copied under its own lock, so a concurrent add or remove does not
        // disturb the iteration. Keys whose meta has gone are logged and dropped. An unknown name
        // gives null.
        return attributeKeysByName[attributeName]?.let { synchronized(it) { it.toList() } }?.map {
            val meta = getAttributeMetaByKey(it);
            if(meta == null) {
                Log.e("IFXCore", "no meta found for attribute named '$attributeName', domain key: $domainKey, key: $it");
            }
            return@map meta;
        }?.filterNotNull()?.toMutableList();

    }

    private fun getAttributeMetaByKey(key: Ident?): AttributeMeta? = key?.let { attributeMetaByKey[it] }

    /**
     * Replaces the whole content: metas that the given map no longer holds are deleted.
     */
    @Synchronized fun setAttributesMeta(attributeMetaMap: Map<Ident, AttributeMeta>) {
        // The keys to drop are collected into a list before any deletion starts.
        for (key in attributeMetaByKey.keys.filter { it !in attributeMetaMap }) {
            deleteAttributeMeta(key)
        }
        for (key in attributeMetaMap.keys) {
            val meta = attributeMetaMap[key]
            if (meta != null) {
                updateAttributeMeta(key, meta)
            }
        }
    }

    @Synchronized fun updateAttributeMeta(key: Ident, attributeMeta: AttributeMeta) {
        // Deleting first removes the key from its old name's list, so a renamed meta does not stay
        // listed under its former name.
        deleteAttributeMeta(key);
        // by name
        val attrName = attributeMeta.name
        var byName = attributeKeysByName[attrName];
        if(byName == null) {
            val newByName = Collections.synchronizedList(ArrayList<Ident>());
            // If another thread inserted a list in between, putIfAbsent returns that list and it
            // is used instead.
            byName = attributeKeysByName.putIfAbsent(attrName, newByName);
            if(byName == null) {
                byName = newByName;
            }
        }

        byName.add(key);

        attributeKeyByAttributeId[attributeMeta.attributeId] = key;
        attributeMetaByKey[key] = attributeMeta
    }

    @Synchronized fun deleteAttributeMeta(key: Ident) {
        val attributeMeta = attributeMetaByKey[key]
        if (attributeMeta != null) {
            // The !! relies on updateAttributeMeta having created a list for every stored meta's
            // name. An emptied list is removed, so lookups by that name return null.
            attributeKeysByName[attributeMeta.name]!!.remove(key);
            if(attributeKeysByName[attributeMeta.name]!!.isEmpty()) {
                attributeKeysByName.remove(attributeMeta.name);
            }
            attributeKeyByAttributeId.remove(attributeMeta.attributeId);
            attributeMetaByKey.remove(key)
        }
    }

}
