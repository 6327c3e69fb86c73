package com.pelmeria.android.ifxcore.remoting;

/**
 * Wraps a checked exception of a remote call that the service method does not declare.
 */
public class UnspecifiedException extends RuntimeException {

    public UnspecifiedException(Throwable cause) {
        super(cause);
    }
}
