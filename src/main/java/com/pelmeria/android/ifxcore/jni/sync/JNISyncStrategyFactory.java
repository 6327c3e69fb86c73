/*
 * Native-backed factory for sync strategies. create() returns a factory bound to a native handle,
 * and each create method asks native code for a new strategy and returns it as the SyncStrategy
 * interface.
 */
package com.pelmeria.android.ifxcore.jni.sync;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategy;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyFactory;

@Proxy
public class JNISyncStrategyFactory extends JNIObject implements SyncStrategyFactory {

    public static native JNISyncStrategyFactory create();

    protected JNISyncStrategyFactory(long nativeHandle) {
        super(nativeHandle);
    }

    @Override
    public native SyncStrategy createBidiClientWins();

    @Override
    public native SyncStrategy createBidiNoSync();

    @Override
    public native SyncStrategy createBidiServerWins();

    @Override
    public native SyncStrategy createClear();

    @Override
    public native SyncStrategy createDiff();

    @Override
    public native SyncStrategy createFull();

    /**
     * The count is passed straight to native code, and its range is not checked on the Java side.
     */
    @Override
    public native SyncStrategy createIncrDel(int count);

    @Override
    public native SyncStrategy createNoSync();
}
