package com.pelmeria.android.ifxcore.remoting;

/**
 * Base of the errors a remote service reports as a result. Subclasses are looked up by the
 * server's error type name and read with ResourceSerializer, so they need a no-argument
 * constructor.
 */
public class RPCBusinessException extends Exception {

    public RPCBusinessException() {
    }
}
