/*
 * Marks a class whose static Enum fields the scanner registers under productId; runtime retention
 * lets reflection find it.
 */
package com.pelmeria.utils.collections.enumeration

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class EnumProduct(val productId: KClass<out Enum>)
