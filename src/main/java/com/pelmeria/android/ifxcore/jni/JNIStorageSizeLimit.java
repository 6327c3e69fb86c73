/*
 * Java proxy of a native storage size limit: each getter and setter reads or writes its criterion
 * on the native peer, and create returns a limit with none set.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.StorageSizeLimit;

@Proxy
public class JNIStorageSizeLimit extends JNIObject implements StorageSizeLimit {

    /**
     * ProxyFactory builds this proxy through this peer-taking constructor, which it finds by
     * reflection.
     */
    protected JNIStorageSizeLimit(long peer) {
        super(peer);
    }

    /**
     * @return a limit with no criterion set.
     */
    public static native JNIStorageSizeLimit create();

    @Override
    public native int getMinAbsoluteAccessTime();

    @Override
    public native int getMaxElements();

    @Override
    public native int getMaxAccessAge();

    @Override
    public native void setMinAbsoluteAccessTime(int minAbsoluteAccessTime);

    @Override
    public native void setMaxElements(int maxElements);

    @Override
    public native void setMaxAccessAge(int maxAccessAge);
}
