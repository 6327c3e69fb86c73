package com.pelmeria.android.ifxcore.remoting;

/**
 * Sends remote procedure calls to the backend.
 */
public interface RPC {

    /**
     * Sends the request; the completion handler receives the response.
     */
    void executeRequest(RPCRequest request, RPCCompletionHandler completionHandler);

    void cancelRequest(RPCRequest request);

    /**
     * Stops sending requests.
     */
    void quit();
}
