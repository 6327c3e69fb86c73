package com.pelmeria.utils.configuration;

/**
 * Thrown when a configuration path does not name a node.
 */
public class ConfigurationPathNotFoundException extends Exception {
    private final String _path;

    public ConfigurationPathNotFoundException(String path) {
        this(path, null);
    }

    public ConfigurationPathNotFoundException(String path, Throwable cause) {
        super("Configuration path not found: " + path, cause);
        _path = path;
    }

    public String getPath() {
        return _path;
    }
}
