/*
 * Wraps the one page that holds an information entry's content.
 */
package com.pelmeria.android.resources.information;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.Page;

/**
 * A legal or informational page of the shop.
 */
public class Information {

    /**
     * Null until the field is filled, such as by deserialization.
     */
    @SerializableField(position = 0, type = 22)
    private Page _page;

    public Page getPage() {
        return _page;
    }

    @Override
    public String toString() {
        return "Information: " + _page;
    }
}
