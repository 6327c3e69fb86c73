package com.pelmeria.android.ifxcore.serialization;

/**
 * Thrown when an object cannot be written or read in its serialized layout.
 */
public class SerializationException extends Exception {

    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
