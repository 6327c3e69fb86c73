package com.pelmeria.utils.common;

import java.lang.reflect.Array;

/**
 * Helpers for writing {@code hashCode()}: start with a seed (e.g. 23) and chain one {@code hash} call per
 * field, {@code result = hash(result, field)}. Arrays are hashed element by element (recursively), so equal
 * array contents give equal hashes.
 */
public final class HashCodeUtil {

    /** A suggested start value. */
    public static final int SEED = 23;

    private static final int ODD_PRIME_NUMBER = 37;

    private HashCodeUtil() {
    }

    public static int hash(int seed, boolean value) {
        return firstTerm(seed) + (value ? 1 : 0);
    }

    public static int hash(int seed, char value) {
        return firstTerm(seed) + (int) value;
    }

    public static int hash(int seed, int value) {
        return firstTerm(seed) + value;
    }

    public static int hash(int seed, long value) {
        return firstTerm(seed) + (int) (value ^ (value >>> 32));
    }

    public static int hash(int seed, float value) {
        return hash(seed, Float.floatToIntBits(value));
    }

    public static int hash(int seed, double value) {
        return hash(seed, Double.doubleToLongBits(value));
    }

    /**
     * Hashes an object: null counts as 0, an array is hashed element by element, anything else by its
     * {@code hashCode()}.
     */
    public static int hash(int seed, Object value) {
        int result = seed;
        if (value == null) {
            result = hash(result, 0);
        } else if (!value.getClass().isArray()) {
            result = hash(result, value.hashCode());
        } else {
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                result = hash(result, Array.get(value, i));
            }
        }
        return result;
    }

    private static int firstTerm(int seed) {
        return ODD_PRIME_NUMBER * seed;
    }
}
