package com.pelmeria.utils.kotlin

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property delegate that holds its value through a [WeakReference], so the property does not keep the value
 * alive: `var delegate: Delegate? by Weak()`. Reading gives null once the value has been collected.
 */
class Weak<T : Any>(initialValue: T? = null) : ReadWriteProperty<Any?, T?> {
    private var reference: WeakReference<T>? = initialValue?.let { WeakReference(it) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        reference = value?.let { WeakReference(it) }
    }
}
