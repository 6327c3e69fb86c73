package com.pelmeria.utils.configuration;

import java.util.List;

/**
 * Gives access to the app configuration. The application calls {@link #initialize(ConfigurationNode)} with
 * the configuration root at start-up; until then (or if it never does, e.g. without a configuration file),
 * every lookup returns the given default.
 */
public final class ConfigurationService implements ConfigurationNode {

    private static final ConfigurationService INSTANCE = new ConfigurationService();

    private volatile ConfigurationNode _root;

    private ConfigurationService() {
    }

    public static ConfigurationService getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the configuration root; later lookups delegate to it. Passing null makes the lookups return their
     * defaults again.
     */
    public void initialize(ConfigurationNode root) {
        _root = root;
    }

    public boolean isInitialized() {
        return _root != null;
    }

    @Override
    public ConfigurationNode nodeAt(String path) throws ConfigurationPathNotFoundException {
        ConfigurationNode root = _root;
        if (root == null) {
            throw new ConfigurationPathNotFoundException(path);
        }
        return root.nodeAt(path);
    }

    /**
     * Returns the value at {@code path} as the type of {@code defaultValue}, or {@code defaultValue} if the
     * service is not initialised or the value is missing or cannot be converted.
     */
    @Override
    public <T> T valueAt(String path, T defaultValue) {
        ConfigurationNode root = _root;
        // Without a default there is no type to convert to.
        if (root == null || defaultValue == null) {
            return defaultValue;
        }
        T value = root.valueAt(path, defaultValue);
        return value != null ? value : defaultValue;
    }

    /**
     * Returns the values of the list at {@code path}, or {@code defaultValue} if the service is not initialised
     * or there is no list at the path.
     */
    @Override
    public <T> List<T> valuesAt(String path, Class<T> type, List<T> defaultValue) {
        ConfigurationNode root = _root;
        if (root == null) {
            return defaultValue;
        }
        List<T> values = root.valuesAt(path, type, defaultValue);
        return values != null ? values : defaultValue;
    }
}
