package com.pelmeria.android.ifxcore;

/**
 * Thrown when resources, serializers or services are set up with an invalid configuration.
 */
public class ConfigurationException extends Exception {

    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
