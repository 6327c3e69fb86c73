/*
 * Values with a ttl that can hold a reference monitor.
 */
package com.pelmeria.android.ifxcore.model.cache

interface Cacheable {
    var ttl: Double
    fun setReferenceMonitor(referenceMonitor: Any?)
}
