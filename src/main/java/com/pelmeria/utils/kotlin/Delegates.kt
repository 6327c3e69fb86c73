/*
 * Property delegate factories that react to assignments: each setter skips values equal to the
 * current one, so the callback fires only on real changes and receives only the new value. Setting
 * 5, then 5, then 7 calls the callback twice.
 */
package com.pelmeria.utils.kotlin

import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> Delegates.observable(initialValue: T, onChange: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ObservableProperty<T>(initialValue) {
        // Returning false on an equal value leaves the stored value unchanged and suppresses
        // afterChange.
        override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean = oldValue != newValue
        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) = onChange(newValue)
    }

/**
 * Backed by a nullable T so the delegate can start empty; the cast hides that null from callers.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Delegates.observable(onChange: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ObservableProperty<T?>(null) {
        override fun beforeChange(property: KProperty<*>, oldValue: T?, newValue: T?): Boolean = oldValue != newValue
        override fun afterChange(property: KProperty<*>, oldValue: T?, newValue: T?) {
            onChange(newValue as T)
        }
    } as ReadWriteProperty<Any?, T>

/**
 * Reads throw until the first assignment stores a non-null value.
 */
fun <T> Delegates.notNullObservable(onChange: (T) -> Unit): ReadWriteProperty<Any?, T> {
    return object : ReadWriteProperty<Any?, T> {
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            if (value == null) {
                throw IllegalStateException("Property ${property.name} should be initialized before get.")
            }
            return value!!
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Equality check, not identity, so an equal value neither replaces the stored one nor
            // calls the callback.
            if (this.value == value)
                return

            this.value = value
            onChange(value)
        }
    }
}
