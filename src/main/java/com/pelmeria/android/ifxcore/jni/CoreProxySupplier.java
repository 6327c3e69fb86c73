package com.pelmeria.android.ifxcore.jni;

/**
 * CoreProxySupplier
 *
 * Creates polymorphic proxy-objects from a native address.
 */
interface CoreProxySupplier<ProxyType> {

    /**
     * Returns a Java proxy for the native object at this address.
     */
    ProxyType createProxy(long address);

}
