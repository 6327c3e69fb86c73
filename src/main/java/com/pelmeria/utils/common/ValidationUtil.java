package com.pelmeria.utils.common;

/**
 * Argument checks.
 */
public final class ValidationUtil {

    private ValidationUtil() {
    }

    /**
     * Throws if {@code value} is null.
     * @param value the value to check
     * @param name the name of the value, used in the message
     * @throws IllegalArgumentException if {@code value} is null
     */
    public static void validateNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }
}
