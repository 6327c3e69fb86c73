package com.pelmeria.android.ifxcore

/**
 * A sync error code indicating a specific type of error during synchronization.
 */
object SyncError {

    /** A generic network error occurred.  */
    const val NETWORK = 1

    /** The sync was cancelled by the user.  */
    const val USER_CANCELLATION = 2

    /** The backend protocol is not supported by the client.  */
    const val UNSUPPORTED_PROTOCOL = 3

    /** The supplied credentials were not accepted during authentication.  */
    const val AUTHENTICATION = 4

    /**
     * A data error occurred caused by another client's attempt to update the data being synchronized.
     */
    const val CONCURRENT_MODIFICATION = 5

    /** An error occurred on the server.  */
    const val INTERNAL_SERVER_ERROR = 6

    /**
     * The backend endpoint is temporarily unavailable.
     */
    const val TEMPORARILY_UNAVAILABLE = 7

    /**
     * The backend endpoint is permanently unavailable.
     */
    const val PERMANENTLY_UNAVAILABLE = 8

    /** Invalid Response returned from server.
     */

    const val INVALID_RESPONSE = 9

    /**
     * A storage error occurred.
     */
    const val STORAGE = 10

    /**
     * Unknown Error
     */
    const val OTHER = 11
}
