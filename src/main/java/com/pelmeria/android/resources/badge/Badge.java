/*
 * A serialized badge name and two colors held as ints, with no setters.
 */
package com.pelmeria.android.resources.badge;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A label shown on articles, with its colors as ARGB values.
 */
public class Badge {

    @SerializableField(position = 0, type = 13)
    private String _name;

    /**
     * Stored as one int holding the whole color.
     */
    @SerializableField(position = 1, type = 6)
    private int _backgroundColor;

    @SerializableField(position = 2, type = 6)
    private int _textColor;

    public String getName() {
        return _name;
    }

    public int getBackgroundColor() {
        return _backgroundColor;
    }

    public int getTextColor() {
        return _textColor;
    }

    @Override
    public String toString() {
        // Prints only the name, not the colors.
        return "Badge: " + _name;
    }
}
