/*
 * Style contract that adds a scrollbar style integer to the base style properties.
 */
package com.pelmeria.android.ui.recycler;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RecyclerStyle extends Style {

    int getScrollbarStyle();

    void setScrollbarStyle(int style_);
}
