/*
 * Returns one identifier per installation, taken from memory, else from IFXDefaults, else a new
 * random UUID, and writes it back under a fixed key; the lookup is synchronized.
 */
package com.pelmeria.android.util

import android.content.Context
import com.pelmeria.utils.defaults.IFXDefaults
import java.util.UUID

object InstallationId {
    private const val INSTALLATION_ID_KEY = "InstallationId.id"

    private var id: String? = null

    @JvmStatic
    @Synchronized
    fun id(context: Context): String {
        var sessionId = id
        if (sessionId == null) {

            sessionId = loadId(context)
            if (sessionId == null) {
                sessionId = createId()
            }
        }
        // Runs on every call, even when the value came from memory, so each call rewrites the
        // stored value.
        storeId(context, sessionId)
        return sessionId
    }

    /**
     * Builds a name-based UUID from the string's bytes, so the same id always yields the same
     * UUID.
     */
    @JvmStatic
    fun idAsUUID(context: Context): UUID = UUID.nameUUIDFromBytes(
        id(context).toByteArray()
    )

    private fun createId(): String = UUID.randomUUID().toString()

    private fun loadId(context: Context): String? =
        IFXDefaults.ifx(context).getString(INSTALLATION_ID_KEY)

    private fun storeId(context: Context, sessionId: String) {
        id = sessionId
        IFXDefaults.ifx(context).putString(INSTALLATION_ID_KEY, sessionId)
    }
}
