/*
 * Reader proxy created from a Java ResourceReader by a native factory; every read method is
 * inherited from JNIReader.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;

@Proxy
public class JNIReaderWrapper extends JNIReader {

    protected JNIReaderWrapper(long peer) {
        super(peer);
    }

    public static native JNIReaderWrapper createWithManagedReader(ResourceReader reader);

}
