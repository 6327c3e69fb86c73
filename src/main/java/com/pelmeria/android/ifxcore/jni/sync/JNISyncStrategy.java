/*
 * Wraps a native sync strategy object behind the SyncStrategy interface, and the Proxies
 * annotation lists nine native type names that this one Java class stands for. The id and
 * serialization are answered by native code through the handle given to the constructor, while
 * reading a strategy back in from a reader is not supported.
 */
package com.pelmeria.android.ifxcore.jni.sync;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxies;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategy;

import java.io.IOException;

@Proxies({
        @Proxy("ResourceSyncStrategy"),
        @Proxy("ResourceSyncStrategyClear"),
        @Proxy("ResourceSyncStrategyFull"),
        @Proxy("ResourceSyncStrategyDiff"),
        @Proxy("ResourceSyncStrategyIncrDel"),
        @Proxy("ResourceSyncStrategyNoSync"),
        @Proxy("BidiSyncStrategyClientWins"),
        @Proxy("BidiSyncStrategyNoSync"),
        @Proxy("BidiSyncStrategyServerWins")
})
public class JNISyncStrategy extends JNIObject implements SyncStrategy {

    protected JNISyncStrategy(long nativeHandle) {
        super(nativeHandle);
    }

    @Override
    public void deserialize(ResourceReader reader) throws IOException {
        // Deserializing into an existing wrapper is not supported: every call throws
        // UnsupportedOperationException without touching the reader.
        throw new UnsupportedOperationException();
    }

    @Override
    public native int getId();

    @Override
    public native void serialize(ResourceWriter writer) throws IOException;
}
