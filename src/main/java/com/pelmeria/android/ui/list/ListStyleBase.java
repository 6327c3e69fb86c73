/*
 * Holds list style values: divider size and colour plus scrollbar style, on top of the StyleBase
 * values. Assembly starts from a copy of the factory's RecyclerStyle, then resets width and these
 * three fields. copyFrom carries them over from any other RecyclerStyle or ListStyle.
 */
package com.pelmeria.android.ui.list;

import android.graphics.Color;
import android.view.View;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.ui.recycler.RecyclerStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public class ListStyleBase extends StyleBase implements ListStyle {
    /**
     * Zero size together with a transparent colour makes ListUIBase remove its divider decoration.
     */
    private float _dividerSize;
    private int _dividerColor;
    private int _scrollbarStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        // This copy sets the scrollbar style from the recycler style, but the assignment below
        // replaces it, so a freshly assembled list style always starts with outside-overlay
        // scrollbars.
        copyFrom((RecyclerStyle) factory.create(RecyclerStyle.class));
        // Here -1 is the layout-params match-parent value, so lists fill their parent's width
        // unless a subclass changes it.
        setWidth(-1);
        _dividerSize = 0;
        _dividerColor = Color.TRANSPARENT;
        _scrollbarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY;
    }

    @Override
    public float getDividerSize() {
        return _dividerSize;
    }

    @Override
    public void setDividerSize(float dividerSize) {
        _dividerSize = dividerSize;
    }

    @Override
    public int getDividerColor() {
        return _dividerColor;
    }

    @Override
    public void setDividerColor(int dividerInt) {
        _dividerColor = dividerInt;
    }

    @Override
    public void copyFrom(Style other) {
        super.copyFrom(other);
        // Copies only as deep as the source type allows: any RecyclerStyle supplies the scrollbar
        // style, but divider values are copied only from a ListStyle. Otherwise they keep their
        // current values.
        if (other instanceof RecyclerStyle) {
            RecyclerStyle otherListStyle = (RecyclerStyle) other;
            _scrollbarStyle = otherListStyle.getScrollbarStyle();
            if (otherListStyle instanceof ListStyle) {
                ListStyle otherItemListStyle = (ListStyle) other;
                _dividerSize = otherItemListStyle.getDividerSize();
                _dividerColor = otherItemListStyle.getDividerColor();
            }
        }
    }

    @Override
    public int getScrollbarStyle() {
        return _scrollbarStyle;
    }

    @Override
    public void setScrollbarStyle(int style) {
        _scrollbarStyle = style;
    }
}
