/*
 * Contract for the serializers: createInstance reads one value from a ResourceReader, and
 * serializeInstance writes one to a ResourceWriter.
 */
package com.pelmeria.android.ifxcore.serialization

import java.io.IOException

interface ObjectSerializer {
    @Throws(IOException::class, SerializationException::class)
    fun createInstance(reader: ResourceReader): Any

    @Throws(IOException::class, SerializationException::class)
    fun serializeInstance(obj: Any, writer: ResourceWriter)
}
