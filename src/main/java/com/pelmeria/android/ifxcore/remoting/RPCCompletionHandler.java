package com.pelmeria.android.ifxcore.remoting;

/**
 * Receives the response of a request sent through an RPC.
 */
public interface RPCCompletionHandler {
}
