/*
 * Maps each resource class to one model class, matching only the exact class given; re-registering
 * a resource class overwrites it, and an unknown class yields null.
 */
package com.pelmeria.android.ifxcore.resource

open class ModelRegistry {
    private val modelMap: MutableMap<Class<*>, Class<*>?> = mutableMapOf()

    fun registerModelClass(modelClass: Class<*>, resourceClass: Class<*>) {
        modelMap[resourceClass] = modelClass
    }

    fun getModelClass(obj: Any): Class<*>? = getModelClass(obj.javaClass as Class<*>?)

    fun getModelClass(resourceClass: Class<*>?): Class<*>? {
        return modelMap[resourceClass]
    }
}
