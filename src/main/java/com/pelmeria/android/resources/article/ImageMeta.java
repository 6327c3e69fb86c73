/*
 * Width and height of an image, read as two serialized ints with no setters.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * The pixel size of an image.
 */
public class ImageMeta {

    @SerializableField(position = 0, type = 6)
    private int _width;

    @SerializableField(position = 1, type = 6)
    private int _height;

    public int getWidth() {
        return _width;
    }

    public int getHeight() {
        return _height;
    }

    @Override
    public String toString() {
        // Formats as width by height, for example 640 and 480 print as "ImageMeta: 640x480".
        return "ImageMeta: " + _width + "x" + _height;
    }
}
