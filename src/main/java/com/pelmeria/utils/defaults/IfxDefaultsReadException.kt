/*
 * Checked exception for failed defaults reads; the single-argument constructor uses the cause's
 * toString as the message.
 */
package com.pelmeria.utils.defaults

class IfxDefaultsReadException: Exception {
    constructor(message: String, cause: Throwable): super(message, cause)
    constructor(cause: Throwable): this(cause.toString(), cause)
}
