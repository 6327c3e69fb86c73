/*
 * Exception with three constructors; given only a cause, it also takes its message from the
 * cause's toString().
 */
package com.pelmeria.utils.defaults

class IfxDefaultsWriteException: Exception {
    constructor(message: String, cause: Throwable): super(message, cause)
    constructor(message: String): super(message)
    constructor(cause: Throwable): this(cause.toString(), cause)
}
