/*
 * Pairs a typeface, chosen by weight, with a text size in dp; the nested weight enum holds the
 * typeface itself.
 */
package com.pelmeria.android.style;

import android.graphics.Typeface;

/**
 * A typeface weight together with a text size in dp.
 */
public class Font {
    public enum FontWeight {
        /**
         * The only weight, which maps to the platform default typeface.
         */
        Default(Typeface.DEFAULT);

        private final Typeface _typeface;

        FontWeight(Typeface typeface) {
            _typeface = typeface;
        }
    }

    private final FontWeight _weight;
    private final float _size;

    public Font(FontWeight weight, float size) {
        _weight = weight;
        _size = size;
    }

    public Typeface getTypeface() {
        return _weight._typeface;
    }

    public float getSize() {
        return _size;
    }
}
