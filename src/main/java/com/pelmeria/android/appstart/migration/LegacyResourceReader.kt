package com.pelmeria.android.appstart.migration

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream

/**
 * Reads values from the binary format of the legacy app's stored resources.
 */
class LegacyResourceReader(input: InputStream) {
    private val data = DataInputStream(input)

    @Throws(IOException::class)
    fun readByte(): Byte = data.readByte()

    /**
     * A string preceded by its byte length in one unsigned byte, encoded as UTF-8.
     */
    @Throws(IOException::class)
    fun readOneByteString(): String {
        val bytes = ByteArray(data.readUnsignedByte())
        data.readFully(bytes)
        return String(bytes, Charsets.UTF_8)
    }
}
