/*
 * Holds a payload of bytes with an optional MIME type; getData never returns null.
 */
package com.pelmeria.android.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Raw bytes, such as an image, with their MIME type.
 */
public class Data {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _mimeType;

    @SerializableField(position = 1, type = 17)
    private byte[] _data;

    public String getMimeType() {
        return _mimeType;
    }

    public byte[] getData() {
        // A missing payload reads as an empty array, so callers can take its length without a null
        // check.
        return _data != null ? _data : new byte[0];
    }

    @Override
    public String toString() {
        // Prints only the byte count, never the content.
        return "Data: " + _mimeType + ", " + (_data != null ? _data.length : 0) + " bytes";
    }
}
