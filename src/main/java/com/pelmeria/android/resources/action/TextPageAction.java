package com.pelmeria.android.resources.action;

/**
 * Opens a page whose content is given as plain text.
 */
public class TextPageAction extends PageAction {

    @Override
    public int getType() {
        return TEXT_PAGE_ACTION;
    }
}
