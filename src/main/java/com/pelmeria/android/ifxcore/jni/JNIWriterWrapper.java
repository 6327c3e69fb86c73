package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

@Proxy
public class JNIWriterWrapper extends JNIWriter {

    protected JNIWriterWrapper(long peer) {
        super(peer);
    }

    /**
     * Returns a native-backed writer that writes through to the given ResourceWriter.
     */
    public static native JNIWriterWrapper createWithManagedWriter(ResourceWriter writer);
}
