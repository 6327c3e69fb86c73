/*
 * Wraps an ARGB int so configuration lookups can return a typed colour. Two instances are equal
 * exactly when their ARGB values match, and the hash is that value itself.
 */
package com.pelmeria.android.configuration.type;

/**
 * A color read from the configuration, as an ARGB value.
 */
public final class Color {
    private final int _argb;

    private Color(int argb) {
        _argb = argb;
    }

    public static Color valueOf(int argb) {
        return new Color(argb);
    }

    public int toArgb() {
        return _argb;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o)._argb == _argb;
    }

    @Override
    public int hashCode() {
        return _argb;
    }

    @Override
    public String toString() {
        return String.format("#%08x", _argb);
    }
}
