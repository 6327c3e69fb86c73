package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;

import java.io.IOException;

/**
 * The core's configuration container. The core parses the file and builds the ConfigNode tree.
 */
@Proxy
public class JNIConfigContainer extends JNIObject implements ConfigContainer {

    protected JNIConfigContainer(long peer) {
        super(peer);
    }

    public static native JNIConfigContainer create();

    @Override
    public native void setQualifier(String qualifier);

    @Override
    public native void loadConfiguration(String path) throws IOException;

    @Override
    public native ConfigNode getConfiguration();
}
