/*
 * Looks up a class by name and returns null instead of throwing when the class is absent.
 */
package com.pelmeria.android.ifxcore.jni;

public class JNINativeUtil {

    public static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            return null;
        }
    }

}
