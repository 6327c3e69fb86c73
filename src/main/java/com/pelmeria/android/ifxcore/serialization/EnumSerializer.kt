/*
 * Reads and writes library enumeration values as a single string. serializeInstance calls the
 * value's getServerName method through reflection and writes the result. createInstance reads a
 * string back and asks the shared EnumFactory for the value of the configured class with that
 * name. The constructor checks the class and looks up the method once, and lookup or invocation
 * errors are rethrown as SerializationException.
 */
package com.pelmeria.android.ifxcore.serialization

import com.pelmeria.utils.collections.enumeration.EnumFactory
import com.pelmeria.utils.componentfactory.ProductNotFoundException
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class EnumSerializer(private val clazz: Class<*>) : ObjectSerializer {
    /**
     * Resolved once in init and reused for every serializeInstance call, so reflection lookup cost
     * is paid only at construction.
     */
    private val nameMethod: Method

    init {
        if (!com.pelmeria.utils.collections.enumeration.Enum::class.java.isAssignableFrom(clazz)) {
            throw IllegalArgumentException(clazz.name + " is not an Enumeration.")
        }

        // getMethod finds only public methods, inherited ones included; a class without a public
        // no-argument getServerName fails here with NoSuchMethodException instead of later at
        // write time.
        nameMethod = clazz.getMethod("getServerName")
    }

    @Throws(SerializationException::class, IOException::class)
    override fun createInstance(reader: ResourceReader): Any {
        val typeName = reader.readString()

        try {
            val factory = EnumFactory.instance
            // The cast is unchecked, so it cannot fail here; the type was already checked in init.
            return factory.getEnumValueFromString(clazz as Class<com.pelmeria.utils.collections.enumeration.Enum>, typeName)
        } catch (e: ProductNotFoundException) {
            throw SerializationException("Could not create " + clazz.name + " of name '" + typeName + "'", e)
        } catch (e: ClassCastException) {
            throw SerializationException("Could not create " + clazz.name + " of name '" + typeName + "'", e)
        } catch (e: RuntimeException) {
            throw SerializationException("Could not create " + clazz.name + " of name '" + typeName + "'", e)
        }

    }

    @Throws(SerializationException::class, IOException::class)
    override fun serializeInstance(obj: Any, writer: ResourceWriter) {
        // Subclasses of clazz are accepted as well as clazz itself.
        if (!clazz.isAssignableFrom(obj.javaClass)) {
            throw IllegalArgumentException("Cannot serialize " + obj.javaClass.name + " as it is not of type " + clazz.name)
        }

        val typeName: String
        try {
            typeName = nameMethod.invoke(obj) as String
        } catch (e: IllegalAccessException) {
            throw SerializationException("Could not get name for enum " + obj.javaClass.name, e)
        } catch (e: IllegalArgumentException) {
            throw SerializationException("Could not get name for enum " + obj.javaClass.name, e)
        } catch (e: InvocationTargetException) {
            throw SerializationException("Could not get name for enum " + obj.javaClass.name, e)
        }

        writer.writeString(typeName)
    }
}
