/*
 * Default recycler style that adds a scrollbar style value to the base style properties and sets
 * it to outside overlay during assembly. copyFrom first copies the base properties. It then copies
 * the scrollbar style only when the source is also a RecyclerStyle, so copying from a plain Style
 * leaves the current value unchanged.
 */
package com.pelmeria.android.ui.recycler;

import android.view.View;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = RecyclerStyle.class
)
public class DefaultRecyclerStyle
        extends StyleBase
        implements RecyclerStyle {

    /**
     * Holds one of the View scrollbar style constants; it stays zero until assemble runs, and the
     * setter accepts any int.
     */
    private int _scrollbarStyle;

    @Override
    public void assemble(ComponentFactory componentFactory_, AssemblyContext context_) {
        super.assemble(componentFactory_, context_);
        // Set after the base assembly so that the recycler default is in place once assembly
        // finishes.
        _scrollbarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY;
    }

    @Override
    public int getScrollbarStyle() {
        return _scrollbarStyle;
    }

    @Override
    public void setScrollbarStyle(int style_) {
        _scrollbarStyle = style_;
    }

    @Override
    public void copyFrom(Style style_) {

        super.copyFrom(style_);

        if (style_ instanceof RecyclerStyle) {

            RecyclerStyle rs = (RecyclerStyle) style_;

            _scrollbarStyle = rs.getScrollbarStyle();
        }
    }
}
