package com.pelmeria.android.ifxcore.config;

/**
 * A leaf node holding a Boolean, a Number or a String.
 */
public class ConfigValue extends ConfigNode {

    private final Object _value;

    public ConfigValue(Object value) {
        super(null);
        _value = value;
    }

    /**
     * @throws ClassCastException if the value is no Boolean.
     */
    public Boolean asBoolean() {
        return (Boolean) _value;
    }

    /**
     * @throws ClassCastException if the value is no String.
     */
    public String asString() {
        return (String) _value;
    }

    /**
     * @throws ClassCastException if the value is no Number.
     */
    public Long asLong() {
        return _value != null ? ((Number) _value).longValue() : null;
    }

    /**
     * @throws ClassCastException if the value is no Number.
     */
    public Double asDouble() {
        return _value != null ? ((Number) _value).doubleValue() : null;
    }
}
