package com.pelmeria.utils.configuration;

import java.util.List;

/**
 * A node of the app configuration, addressed by paths such as {@code "/General/LoginRequired"}.
 */
public interface ConfigurationNode {
    /**
     * Returns the node at {@code path}.
     * @throws ConfigurationPathNotFoundException if there is no node at the path
     */
    ConfigurationNode nodeAt(String path) throws ConfigurationPathNotFoundException;

    /**
     * Returns the value at {@code path}, converted to the class of {@code defaultValue}, or {@code defaultValue}
     * if there is no such value or it cannot be converted.
     * @param defaultValue the default; must not be null, its class is the type of the value
     */
    <T> T valueAt(String path, T defaultValue);

    /**
     * Returns the values of the list at {@code path}, converted to {@code type}, or {@code defaultValue} if
     * there is no list at the path.
     */
    <T> List<T> valuesAt(String path, Class<T> type, List<T> defaultValue);
}
