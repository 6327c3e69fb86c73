package com.pelmeria.android.ifxcore.model

/**
 * A handler used by the model manager to reauthenticate the session.
 */
interface ResourceModelManagerReauthenticationHandler {
    /**
     * Implementations report the outcome through completion instead of a return value.
     */
    fun reauthenticateSession(completion: (error: Boolean) -> Unit)
}
