package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.StorageDescriptor;
import com.pelmeria.android.ifxcore.StorageSizeLimit;
import com.pelmeria.android.ifxcore.StoreType;

import java.util.List;

/**
 * How the core stores a resource: the store type and the limits after which old instances are
 * evicted.
 */
@Proxy
public class JNIStorageDescriptor extends JNIObject implements StorageDescriptor {

    protected JNIStorageDescriptor(long peer) {
        super(peer);
    }

    /**
     * An unencrypted store.
     * @param sizeLimits may be null for no limit.
     */
    public static JNIStorageDescriptor create(StoreType storeType, List<StorageSizeLimit> sizeLimits) {
        return create(storeType, sizeLimits, false);
    }

    public static native JNIStorageDescriptor create(StoreType storeType, List<StorageSizeLimit> sizeLimits, boolean encrypted);
}
