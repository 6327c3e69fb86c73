package com.pelmeria.utils.collections.enumeration

import kotlin.jvm.JvmStatic

@Suppress("unchecked_cast")
class EnumFactory private constructor(private val enumAnnotationScanner: EnumAnnotationScanner) {

    /**
     * A missing name or a value of another type throws RuntimeException; the name is uppercased
     * here, as the scanner's keys are.
     */
    fun <T : Enum> getEnumValueFromString(productId: Class<T>, name: String): T {
        return (enumAnnotationScanner.getRegisteredEnumMapping(productId)[name.uppercase()] as? T)
            ?: throw RuntimeException("No enum value found with productId $productId and name $name")
    }

    companion object {
        @JvmStatic
        lateinit var instance: EnumFactory

        @JvmStatic
        fun initialize(enumAnnotationScanner: EnumAnnotationScanner) {
            instance = EnumFactory(enumAnnotationScanner)
        }
    }

}
