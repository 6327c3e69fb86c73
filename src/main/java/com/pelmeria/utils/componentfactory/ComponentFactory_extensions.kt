/*
 * Reified shortcuts that pass the Java class of T to ComponentFactory.create, with or without a
 * Context.
 */
package com.pelmeria.utils.componentfactory

import android.content.Context

inline fun <reified T> ComponentFactory.create() = create(T::class.java)
inline fun <reified T> ComponentFactory.create(context: Context) = create(T::class.java, context)
