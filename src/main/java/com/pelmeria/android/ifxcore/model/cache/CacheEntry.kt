/*
 * Wraps a cached value that may turn null, with a reactivation hook.
 */
package com.pelmeria.android.ifxcore.model.cache

internal interface CacheEntry<out V> {
    val value: V?
    fun reactivateIfNotExpired()
}
