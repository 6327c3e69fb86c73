/*
 * Adapts Ident objects to ObjectSerializer: writing is delegated to the object's own serialize
 * method, and reading is delegated to JNIIdentFactory.
 */
package com.pelmeria.android.ifxcore.serialization

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.identifier.JNIIdentFactory
import java.io.IOException

class IdentSerializer(private val clazz: Class<*>) : ObjectSerializer {

    init {
        if (!Ident::class.java.isAssignableFrom(clazz)) {
            throw IllegalArgumentException(clazz.name + " is not an Ident.")
        }
    }

    override fun createInstance(reader: ResourceReader): Any {
        // Only the exact Ident class can be read back; a subtype passes the init check but gets
        // UnsupportedOperationException here.
        if (clazz == Ident::class.java) {
            return JNIIdentFactory.create(reader)
        }

        throw UnsupportedOperationException("Could not create instance of " + clazz.name)
    }

    @Throws(IOException::class)
    override fun serializeInstance(obj: Any, writer: ResourceWriter) {
        if (!clazz.isAssignableFrom(obj.javaClass)) {
            throw IllegalArgumentException("Cannot serialize " + obj.javaClass.name + " as it is not of type " + clazz.name)
        }

        (obj as Ident).serialize(writer)
    }
}
