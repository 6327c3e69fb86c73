/*
 * Writes and reads a bare Int through the writer's and reader's int methods, and rejects any other
 * object type on write.
 */
package com.pelmeria.android.ifxcore.serialization

import java.io.IOException

class IntegerSerializer : ObjectSerializer {
    @Throws(IOException::class)
    override fun createInstance(reader: ResourceReader): Any {
        return reader.readInt()
    }

    @Throws(IOException::class)
    override fun serializeInstance(obj: Any, writer: ResourceWriter) {
        if (obj !is Int) {
            throw IllegalArgumentException("Cannot serialize " + obj.javaClass.name + " as it is not of type Integer")
        }

        writer.writeInt(obj)
    }
}
