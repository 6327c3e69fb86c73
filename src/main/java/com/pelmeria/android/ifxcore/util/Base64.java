package com.pelmeria.android.ifxcore.util;

/**
 * Base64 encoding with the flags of android.util.Base64 (e.g. 2 = no line wrapping).
 */
public class Base64 {

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
