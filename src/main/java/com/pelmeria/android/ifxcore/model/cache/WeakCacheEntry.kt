/*
 * Holds the value weakly, so it vanishes once collected; reactivation does nothing.
 */
package com.pelmeria.android.ifxcore.model.cache

import java.lang.ref.WeakReference

internal class WeakCacheEntry<out R>(referent: R) : WeakReference<@UnsafeVariance R>(referent), CacheEntry<R> {
    override val value: R?
        get() = get()
    override fun reactivateIfNotExpired() {}
}
