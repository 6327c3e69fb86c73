package com.pelmeria.android.resources.action;

/**
 * Opens a page whose content is given as cells.
 */
public class CellPageAction extends PageAction {

    @Override
    public int getType() {
        return CELL_PAGE_ACTION;
    }
}
