package com.pelmeria.android.ifxcore.resource

import com.pelmeria.android.ifxcore.serialization.ResourceSerializer

// Creates instances of a class, using the override class registered for it.
object ResourceFields {
    /**
     * create<Foo>() is the same as create(Foo::class.java).
     */
    inline fun <reified T> create(): T {
        return create(T::class.java)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T>create(baseClass: Class<T>): T {
        val clazz: Class<out T> = ResourceSerializer.getOverrideClassRegistry().getOverrideClass(baseClass)
        // Needs an accessible no-arg constructor, and reflection errors are not wrapped.
        return clazz.newInstance()
    }
}
