package com.pelmeria.android.ifxcore.config;

/**
 * Thrown for a path that is not of the form /name/name/...
 */
public class InvalidPathException extends Exception {

    public InvalidPathException(String path) {
        super("Invalid path: " + path);
    }
}
