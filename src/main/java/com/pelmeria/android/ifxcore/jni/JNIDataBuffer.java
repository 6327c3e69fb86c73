/*
 * Holds a raw native buffer handle itself rather than through JNIObject, so it is never registered
 * with CleanupTask; readers and writers come from that handle.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

public class JNIDataBuffer {

    private long _peer;

    public JNIDataBuffer() {
        _peer = createNative();
    }

    /**
     * Synchronized, and zeroes the handle, so a second call such as finalize after an explicit
     * destroy frees nothing twice.
     */
    public synchronized void destroy() {
        if(_peer != 0L) {
            destroyNative(_peer);
            _peer = 0L;
        }
    }

    @Override
    public void finalize() {
        destroy();
    }

    public ResourceReader getReader() {
        return getReaderNative(_peer);
    }

    public ResourceWriter getWriter() {
        return getWriterNative(_peer);
    }

    private native long createNative();
    private native void destroyNative(long peer);
    private native ResourceReader getReaderNative(long peer);
    private native ResourceWriter getWriterNative(long peer);

}
