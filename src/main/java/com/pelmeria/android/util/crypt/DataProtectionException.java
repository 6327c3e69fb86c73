package com.pelmeria.android.util.crypt;

/**
 * Data could not be encrypted or decrypted.
 */
public class DataProtectionException extends Exception {
    public DataProtectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
