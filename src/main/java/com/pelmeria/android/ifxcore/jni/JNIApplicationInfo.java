/*
 * Proxy whose setApplicationVersion call is forwarded straight to the native application-info
 * peer.
 */
package com.pelmeria.android.ifxcore.jni;

@Proxy
public class JNIApplicationInfo extends JNIObject implements ApplicationInfo {

    protected JNIApplicationInfo(long peer) {
        super(peer);
    }

    @Override
    public native void setApplicationVersion(String applicationVersion);

}
