/*
 * Implements ResourceDelegate around a ResourceSerializer built for clazz, and adds instance
 * creation and model lookup through reflection. Reading and writing go straight to the serializer.
 * The createInstance variants that take no reader get their target class from the serializer
 * rather than from clazz. A model class is found in this delegate's ModelRegistry, keyed by
 * resource class, and is then mapped through the override registry that ResourceSerializer
 * supplies. setModelClass provides the default model that instantiateModel falls back to.
 */
package com.pelmeria.android.ifxcore.resource

import com.pelmeria.android.ifxcore.ConfigurationException
import com.pelmeria.android.ifxcore.MultiTypeSubclassRegistry
import com.pelmeria.android.ifxcore.OverrideClassRegistry
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.ifxcore.serialization.ResourceReader
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer
import com.pelmeria.android.ifxcore.serialization.ResourceWriter
import com.pelmeria.android.ifxcore.serialization.SerializationException
import java.io.IOException

open class ResourceDelegateImpl @Throws(ConfigurationException::class) constructor(
    val resourceId: Int,
    val name: String,
    val clazz: Class<*>
): ResourceDelegate {
    /**
     * Kept so that the modelRegistry setter can re-register the default model in a replacement
     * registry.
     */
    var modelClazz: Class<*>? = null
    var insertionOrder = MaintainInsertionOrder.Off

    /**
     * Reassignable; every createInstance and serializeInstance call reads this field, so replacing
     * it changes which class gets instantiated.
     */
    var resourceSerializer = ResourceSerializer(clazz, null)

    val overrideClassRegistry: OverrideClassRegistry
        get() = ResourceSerializer.getOverrideClassRegistry()

    val subTypesRegistry: MultiTypeSubclassRegistry
        get() = ResourceSerializer.getSubTypesRegistry()

    fun createInstance(): Any {
        val resourceClass: Class<*> = resourceSerializer.clazz
        // Polymorphic bases are refused before reflection is tried; newInstance also needs an
        // accessible no-arg constructor, and any failure is rewrapped with the class name.
        if (resourceSerializer.isPolymorphicBase) {
            throw RuntimeException("Cannot instantiate polymorphic base class " + resourceClass.name)
        }

        try {
            return resourceClass.newInstance()
        } catch (e: Exception) {
            throw RuntimeException("Could not instantiate class: " + resourceClass.name + ": " + e.message, e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> createInstance(clazz: Class<T>): T {
        var targetClazz: Class<*> = resourceSerializer.clazz
        // With serializer class Foo, requesting Foo or any supertype of Foo yields a new Foo, and
        // only this path checks for a polymorphic base; an unrelated Bar yields Bar's override
        // class.
        if (clazz.isAssignableFrom(targetClazz)) {
            if (resourceSerializer.isPolymorphicBase) {
                throw RuntimeException("Cannot instantiate polymorphic base class " + targetClazz.name)
            }
        }
        else {
            // Unrelated classes are created through their registered override class.
            targetClazz = overrideClassRegistry.getOverrideClass(clazz) as Class<T>
        }
        try {
            // The cast is unchecked because T is erased, so a mismatch fails at the caller's use
            // site; the error message names the requested class.
            val r = targetClazz.newInstance() as T
            return r
        } catch (e: Exception) {
            throw RuntimeException("Could not instantiate class: ${clazz.name}: ${e.message}", e)
        }
    }

    @Throws(IOException::class, SerializationException::class)
    open fun createInstance(reader: ResourceReader): Any {
        return resourceSerializer.createInstance(reader)
    }

    @Throws(IOException::class, SerializationException::class)
    override fun createInstance(reader: ResourceReader, ident: Ident): Any {
        // The ident is ignored; forwarding lets a subclass override the one-argument method and
        // change both calls.
        return this.createInstance(reader)
    }

    fun instantiateModel(instance: Any?): ResourceModel<*> {
        // Prefer the model registered for the instance's class, else the default model for the resource class.
        val modelClass: Class<*>? = (if (null != instance) {
            getModelClass(instance)
        } else {
            null
        }) ?: getModelClass()

        try {
            // The missing-model RuntimeException escapes the handlers below unchanged, and a class
            // that is not a ResourceModel throws ClassCastException.
            if (modelClass != null) {
                val model = modelClass.newInstance() as ResourceModel<*>
                model.setResourceId(this.resourceId)
                return model
            } else {
                throw RuntimeException("No model configured for resource $name")
            }
        }
        catch (e: InstantiationException) {
            throw RuntimeException("Could not instantiate model for resource %s: %s".format(name, e.message), e)
        }
        catch (e: IllegalAccessException) {
            throw RuntimeException("Could not instantiate model for resource %s: %s".format(name, e.message), e)
        }
    }

    fun getModelClass(): Class<*>? {
        // Keyed on the constructor's clazz, not on resourceSerializer.clazz, so the default model
        // stays tied to the class given at construction.
        val modelClass = modelRegistry.getModelClass(clazz as Class<*>?)

        val registryClazz = overrideClassRegistry.getOverrideClass(modelClass)

        return registryClazz
    }

    fun getModelClass(obj: Any): Class<*>? {
        // ModelRegistry matches only the exact runtime class, so an instance of a subclass needs
        // its own registerSubModel entry.
        val objClazz = modelRegistry.getModelClass(obj)
        return overrideClassRegistry.getOverrideClass(objClazz)
    }

    @Throws(IOException::class, SerializationException::class)
    override fun serializeInstance(obj: Any, writer: ResourceWriter) {
        resourceSerializer.serializeInstance(obj, writer)
    }

    fun setModelClass(modelClass: Class<*>) {
        this.modelClazz = modelClass
        modelRegistry.registerModelClass(modelClass, clazz)
    }

    fun registerSubModel(submodel: Class<*>, subtype: Class<*>) {
        // These registrations are not remembered, so a later modelRegistry assignment carries over
        // only the default model.
        modelRegistry.registerModelClass(submodel, subtype)
    }

    var modelRegistry = ModelRegistry()
        set(value) {
            val modelClass = this.modelClazz;
            if (modelClass != null) {
                value.registerModelClass(modelClass, clazz)
            }
            field = value
        }
}
