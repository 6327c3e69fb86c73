/*
 * Static bridge to the native logger: the byte constants are the values passed to
 * setLogLevelForUnit for a named unit.
 */
package com.pelmeria.android.ifxcore.jni;

public class JNILogger {

    public static final byte LEVEL_VERBOSE = 0;
    public static final byte LEVEL_DEBUG = 1;
    public static final byte LEVEL_INFO = 2;
    public static final byte LEVEL_WARNING = 2;
    public static final byte LEVEL_ERROR = 3;

    public static native void printLogLevels();
    public static native void setLogLevelForUnit(String unit, byte value);
    public static native void logToFile(String logfilePath, boolean enabled);

}
