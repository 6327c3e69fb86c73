package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The outcome of a remote procedure call.
 */
public interface RPCResponse {

    /**
     * @return the transport or HTTP error (domains "URL", "HTTP"), or null.
     */
    CoreError getTechnicalError();

    boolean isCancelled();

    boolean isConnectionEstablished();
}
