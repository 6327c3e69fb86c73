/*
 * Defines the two operations a resource relies on: building an instance from a ResourceReader for
 * a given Ident, and writing an instance to a ResourceWriter. Either operation may throw
 * IOException or SerializationException.
 */
package com.pelmeria.android.ifxcore.resource

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.serialization.ResourceReader
import com.pelmeria.android.ifxcore.serialization.ResourceWriter
import com.pelmeria.android.ifxcore.serialization.SerializationException
import java.io.IOException

const val DEBUG = false

interface ResourceDelegate {
    @Throws(IOException::class, SerializationException::class)
    fun createInstance(reader: ResourceReader, ident: Ident): Any

    @Throws(IOException::class, SerializationException::class)
    fun serializeInstance(obj: Any, writer: ResourceWriter)
}
