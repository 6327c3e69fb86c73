/*
 * Holds listeners weakly, so one no longer referenced elsewhere drops out, and notify calls each
 * listener still present.
 */
package com.pelmeria.utils.collections

import androidx.core.util.Consumer
import java.util.WeakHashMap

class Listeners<T> {

    private val _listeners = WeakHashMap<T, Any?>()

    val size: Int
    get() {
        return _listeners.size
    }

    fun add(listener: T) {
        synchronized(_listeners) { _listeners[listener] = null }
    }

    fun remove(listener: T) {
        synchronized(_listeners) { _listeners.remove(listener) }
    }

    fun clear() {
        synchronized(_listeners) { _listeners.clear() }
    }

    fun notify(notifier: Consumer<T>) {
        synchronized(_listeners) {
            // Callbacks run on a copy, outside the lock, so they may add or remove listeners.
            return@synchronized ArrayList(_listeners.keys)
        }.forEach { notifier.accept(it) }
    }
}
