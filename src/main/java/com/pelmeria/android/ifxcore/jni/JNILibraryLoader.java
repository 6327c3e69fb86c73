package com.pelmeria.android.ifxcore.jni;

import android.content.Context;

/**
 * JNILibraryLoader
 *
 * Loads the native library and prepares it for use by indicating the java interface
 * that the native cllient can use.
 * The loading is only performed once during a life cycle of the Java Virtual Machine.
 */
public class JNILibraryLoader {
    /**
     * Set only after loading and environment setup succeed, so if anything before it throws, a
     * later call tries again.
     */
    private static boolean libraryLoaded = false;

    public static void loadNativeLibrary(Context context) {
        if (!libraryLoaded) {
            // This must run before any native method, including instance() below, is called.
            System.loadLibrary("ifxcore");

            // Initialize JNIAndroidEnvironment with a valid asset manager and tem dir.
            JNIAndroidEnvironment.instance().setAssetManager(context.getAssets());
            JNIAndroidEnvironment.instance().setTmpDir(context.getCacheDir().getAbsolutePath());
            JNIAndroidEnvironment.instance().setIPAddress("10.0.0.42");

            libraryLoaded = true;
        }
    }
}
