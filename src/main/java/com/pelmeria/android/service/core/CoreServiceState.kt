package com.pelmeria.android.service.core

import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsSerializable
import com.pelmeria.utils.defaults.IFXDefaultsWriter

/**
 * write and read both use this key, so the two stay in step.
 */
private const val KEY_SESSION_ID = "sessionId"

/**
 * The [CoreService] has some state data that can be saved and restored.
 */
class CoreServiceState : IFXDefaultsSerializable {

    var sessionId: String? = null

    override fun write(writer: IFXDefaultsWriter) {

        // A null sessionId is handed to the writer as it is.
        writer.putString(KEY_SESSION_ID, sessionId)

    }

    override fun read(reader: IFXDefaultsReader) {

        // sessionId takes whatever the reader returns for the key, which may be null.
        sessionId = reader.getString(KEY_SESSION_ID)

    }
}
