package com.pelmeria.android.ifxcore.serialization;

/**
 * Thrown when the layout version read differs from the one the class declares.
 */
public class SerializationVersionException extends SerializationException {

    public SerializationVersionException(Class<?> clazz, int expectedVersion, int readVersion) {
        super("Class " + clazz.getName() + " has version " + expectedVersion + " but version " + readVersion + " was read");
    }
}
