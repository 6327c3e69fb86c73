package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A content page: a title and a text, given as plain text or as HTML.
 */
public class Page implements java.io.Serializable {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _title;

    @SerializableField(optional = true, position = 1, type = 13)
    private String _text;

    @SerializableField(optional = true, position = 2, type = 13)
    private String _html;

    public String getTitle() {
        return _title;
    }

    public String getText() {
        return _text;
    }

    public String getHtml() {
        return _html;
    }

    @Override
    public String toString() {
        return "Page: title=" + _title;
    }
}
