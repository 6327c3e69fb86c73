/*
 * Carries the one URL to open; getType returns URL_ACTION so callers can dispatch on the action
 * type.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Action that opens a URL.
 */
public class URLAction extends Action {

    @SerializableField(position = 0, type = 13)
    private String _url;

    public String getUrl() {
        return _url;
    }

    @Override
    public int getType() {
        return URL_ACTION;
    }

    @Override
    public String toString() {
        return "URLAction: " + _url;
    }
}
