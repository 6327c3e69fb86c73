/*
 * Style contract for scroll components: the base style plus a fillViewport flag.
 */
package com.pelmeria.android.ui.scroll;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ScrollStyle extends Style {
    boolean getFillViewport();
    void setFillViewport(boolean fillViewport);
}
