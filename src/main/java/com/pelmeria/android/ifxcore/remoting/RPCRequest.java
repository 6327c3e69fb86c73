package com.pelmeria.android.ifxcore.remoting;

/**
 * A remote procedure call for an RPC.
 */
public interface RPCRequest {
}
