/*
 * A serializable key and optional value. The no-argument constructor leaves both null, and the
 * two-argument constructor sets them directly.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A labelled value, shown as one row.
 */
public class KeyValuePair implements java.io.Serializable {

    @SerializableField(position = 0, type = 13)
    private String _key;

    @SerializableField(optional = true, position = 1, type = 13)
    private String _value;

    public KeyValuePair() {
    }

    public KeyValuePair(String key, String value) {
        _key = key;
        _value = value;
    }

    public String getKey() {
        return _key;
    }

    public String getValue() {
        return _value;
    }

    @Override
    public String toString() {
        // A null value prints as null, so key "a" with no value gives "a=null".
        return _key + "=" + _value;
    }
}
