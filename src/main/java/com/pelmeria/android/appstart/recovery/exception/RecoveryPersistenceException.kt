package com.pelmeria.android.appstart.recovery.exception

/**
 * The stored recovery handlers could not be loaded.
 */
class RecoveryPersistenceException(message: String, cause: Throwable? = null) : Exception(message, cause)
