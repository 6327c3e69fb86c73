/*
 * Declares one native method, implemented outside Java, that receives a log file path.
 */
package com.pelmeria.appcenter;

public class JNIBridging {

    native void setupNativeCrashesListener(String logFilePath);

}
