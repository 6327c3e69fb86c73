package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.Page;

/**
 * Action that opens a page; the subclasses tell how its content is given.
 */
public abstract class PageAction extends Action {

    @SerializableField(position = 0, type = 22)
    private Page _page;

    public Page getPage() {
        return _page;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + _page;
    }
}
