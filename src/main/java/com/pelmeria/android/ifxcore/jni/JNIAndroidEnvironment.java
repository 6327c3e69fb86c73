package com.pelmeria.android.ifxcore.jni;

import android.content.res.AssetManager;

/**
 * JNIAndroidEnvironment
 *
 * This JNIObject makes the Java environment available to the native code.
 */

@Proxy
public class JNIAndroidEnvironment extends JNIObject {

    /**
     * Takes a native pointer, which the JNIObject constructor retains when nonzero and registers
     * for release once this proxy is collected. Callers get the shared object from instance()
     * instead.
     */
    protected JNIAndroidEnvironment(long ptr) {
        super(ptr);
    }

    /**
     * @return The singleton instance.
     */
    public static native JNIAndroidEnvironment instance();

    /**
     * Sets the assetManager from the Java world so that it can be accessed from
     * the native world.
     * @param assetManager The Android specific asset manager.
     */
    public native void setAssetManager(AssetManager assetManager);

    /**
     * Sets a temporary directory that the native layer can create files in.
     * This directory should only be used for temporary usage.
     * @param cacheDir The path of the temporary directory.
     */
    public native void setTmpDir(String cacheDir);

    /**
     * Sets the IP address used for discovering resources and sockets.
     * @param ipAddress The new IP address.
     */
    public native void setIPAddress(String ipAddress);

}
