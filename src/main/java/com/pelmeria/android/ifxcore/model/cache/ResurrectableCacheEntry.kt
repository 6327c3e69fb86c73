/*
 * Holds a value weakly while it is in use, then strongly for its ttl once it is no longer
 * referenced. A ReferenceMonitor is handed to the referent, and the entry keeps only a weak
 * reference to that monitor. When the monitor is finalized, the entry takes a strong reference to
 * the referent and starts a countdown. A call to reactivateIfNotExpired within that window
 * attaches a fresh monitor.
 */
package com.pelmeria.android.ifxcore.model.cache

import java.lang.ref.WeakReference

internal class ResurrectableCacheEntry<T: Cacheable>(referent: T) : CacheEntry<T> {

    /**
     * A monitor which alerts this weak reference of events in the monitor's [referent]'s lifecycle.
     *
     * @constructor
     * @param referent the [T] to monitor.
     */
    private inner class ReferenceMonitor(val referent: T) {
        init {
            referent.setReferenceMonitor(this)
        }

        @Suppress("unused")
        protected fun finalize() {
            this@ResurrectableCacheEntry.onFinalize(referent)
            referent.setReferenceMonitor(null)
        }
    }

    private var unreferenced: T? = null
    /**
     * -1 means no countdown is running, and isExpired then reports false.
     */
    private var unreferencedExpires: Long = -1L
    private var monitor: WeakReference<ReferenceMonitor>? = WeakReference(ReferenceMonitor(referent))

    private fun isExpired() = unreferencedExpires != -1L && unreferencedExpires < System.currentTimeMillis()

    override val value: T?
        get() = monitor?.get()?.referent ?: unreferencedIfNotExpired()

    override fun reactivateIfNotExpired() {
        unreferencedIfNotExpired()?.also {
            monitor = WeakReference(ReferenceMonitor(it))
            unreferenced = null
            unreferencedExpires = -1L
        }
    }

    private fun unreferencedIfNotExpired(): T? {
        return unreferenced?.takeUnless { isExpired() }
    }

    private fun onFinalize(referent: T) {
        monitor = null
        unreferenced = referent
        // The ttl is read as seconds: a ttl of 2.5 sets the expiry 2500 ms from now.
        unreferencedExpires = System.currentTimeMillis() + (referent.ttl * 1_000).toLong()
    }
}
