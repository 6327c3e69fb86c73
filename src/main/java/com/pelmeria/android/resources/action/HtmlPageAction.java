package com.pelmeria.android.resources.action;

/**
 * Opens a page whose content is given as HTML.
 */
public class HtmlPageAction extends PageAction {

    @Override
    public int getType() {
        return HTML_PAGE_ACTION;
    }
}
