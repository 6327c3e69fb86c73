/*
 * Java side of a native protocol-version registry: getSharedVersions returns an instance from
 * native code, and module version strings are added to it and read back as a map, all in native
 * code.
 */
package com.pelmeria.android.ifxcore.jni.serialization;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.serialization.ProtocolVersions;

import java.util.Map;

@Proxy
public class JNIProtocolVersions extends JNIObject implements ProtocolVersions {

    public static native JNIProtocolVersions getSharedVersions();

    public JNIProtocolVersions(long nativeHandle) {
        super(nativeHandle);
    }

    @Override
    public native void addVersionForModule(String module, String version);

    @Override
    public native Map<String, String> getVersions();
}
