package com.pelmeria.android.ifxcore.jni;

/**
 * Crashes the process in native code, to test native crash reporting.
 */
public final class JNICrashTrigger {

    private JNICrashTrigger() {
    }

    public static native void crash();
}
