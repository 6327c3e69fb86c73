package com.pelmeria.android.ifxcore.remoting;

/**
 * Remote services extend this so a running call can be cancelled through the service proxy.
 */
public interface Cancelable {

    void cancel();
}
