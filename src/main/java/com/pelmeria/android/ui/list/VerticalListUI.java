package com.pelmeria.android.ui.list;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A list scrolling vertically.
 */
@ProductId
public interface VerticalListUI extends ListUI {
    /** With false the rows may differ in height. */
    void setUniformItemHeight(boolean uniformItemHeight);

    /** The last clicked row shows as selected. */
    void setSingleSelection(boolean enable);
}
