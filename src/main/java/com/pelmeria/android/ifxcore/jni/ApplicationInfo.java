package com.pelmeria.android.ifxcore.jni;

/**
 * Facts about the app that the core sends along.
 */
public interface ApplicationInfo {

    void setApplicationVersion(String applicationVersion);
}
