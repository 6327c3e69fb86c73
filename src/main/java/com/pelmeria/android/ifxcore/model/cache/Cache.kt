/*
 * Maps keys to values, each wrapped in a CacheEntry built by the supplied create function, so the
 * entry type decides how long a value stays reachable.
 */
package com.pelmeria.android.ifxcore.model.cache

import android.util.Log

/**
 * Used for caching data with unspecified reference retention semantics.
 */
internal class Cache<K, V : Any>(val create: (V) -> CacheEntry<V>) {

    private var backingDictionary: MutableMap<K, CacheEntry<V>> = mutableMapOf()

    val keys: Set<K>
        get() = backingDictionary.keys.toSet()

    fun put(key: K, entry: V) {
        backingDictionary[key] = create(entry)
    }

    /**
     * The value is read before reactivating, and reactivation only changes how the entry holds the
     * value, not the value itself.
     */
    operator fun get(key: K): V? {
        val entry = backingDictionary[key]
        val value = entry?.value
        entry?.reactivateIfNotExpired()
        return value
    }

    /**
     * Unlike get, this never calls reactivateIfNotExpired, so the entry keeps its current state.
     */
    fun getWithoutReactivating(key: K): V? = backingDictionary[key]?.value

    val values: Set<V>
        get() = backingDictionary.values.mapNotNull(CacheEntry<V>::value).toSet()

    fun remove(key: K): V? = backingDictionary.remove(key)?.value

    /**
     * Drops values that would now be `null` at each key.
     */
    fun removeExpiredEntries() {
        // Builds a new map with only the entries whose value is still non-null, which drops
        // collected or expired entries from keys.
        val newDict = mutableMapOf<K, CacheEntry<V>>()
        for ((key, entry) in backingDictionary) {
            if (entry.value != null) newDict[key] = entry
        }
        backingDictionary = newDict
    }

    fun clear() {
        backingDictionary.clear()
    }

    fun dump() {
        for ((key, entry) in backingDictionary) {
            // Logs the value's class name, or the entry class once the value is gone.
            val value = entry.value?.let { it.javaClass.name } ?:
                "null (empty ${entry.javaClass.simpleName})"
            Log.d("IFXCore", "key=$key, value=$value")
        }
    }
}
