/*
 * Reified shortcut that registers a ComponentPatch under the Java class of its type parameter T.
 */
package com.pelmeria.utils.componentfactory

inline fun <reified T> ComponentPatchRegistryImpl.add(patch: ComponentPatch<T>) {
    add(T::class.java, patch)
}
