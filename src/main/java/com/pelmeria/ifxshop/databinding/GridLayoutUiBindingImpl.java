/*
 * Applies a GridLayoutStyle to the one GridLayout in its layout, covering size, weight, gravity,
 * background, foreground, minimum size, padding and the grid's column and row counts. setStyle
 * records the style, sets a dirty bit and requests a rebind. The data binding runtime then runs
 * executeBindings, which takes and clears the bits under the lock and writes all fourteen
 * properties. invalidateAll, also called from the constructor, forces the same full pass, and
 * hasPendingBindings reports whether one is still owed.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.ifxshop.BR;

public class GridLayoutUiBindingImpl extends GridLayoutUiBinding {

    /**
     * Null tables: no included layouts and no other views with IDs, so mapBindings only finds the
     * root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // 0x1: style changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    /**
     * The 1 sizes the bindings array for one view, and index 0 is the GridLayout root.
     */
    public GridLayoutUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private GridLayoutUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (androidx.gridlayout.widget.GridLayout) bindings[0]
        );
        // Removes the marker tag used to find the grid during mapping; setRootTag then records
        // this binding on root for later bind lookups.
        this.grid.setTag(null);
        setRootTag(root);
        // Without this first pass the grid would keep its inflated values until the first
        // setStyle.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwriting with 2 discards older bits, which is harmless because any of bits 1 and
            // 2 leads to the same full pass.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Counts any set bit as pending, including the -1 start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (BR.style == variableId) {
                setStyle((com.pelmeria.android.ui.layout.grid.GridLayoutStyle) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setStyle(@Nullable com.pelmeria.android.ui.layout.grid.GridLayoutStyle Style) {
        // The field is stored before the bit is set and the rebind requested, so the scheduled
        // pass sees the new style. notifyPropertyChanged tells observers of BR.style about the
        // change.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setStyle racing with this pass leaves
        // its own bit for the next pass. Example: 2 from the constructor, OR 1 from setStyle gives
        // 3, 3 & 0x3 is non-zero, and the flags are 0 afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read keeps all properties from one style object even if mStyle is replaced
        // meanwhile.
        com.pelmeria.android.ui.layout.grid.GridLayoutStyle Style = mStyle;

        if ((dirtyFlags & 0x3L) != 0) {
            // read style.paddingLeft
            float stylePaddingLeft = 0;
            // read style.weight
            float styleWeight = 0;
            // read style.paddingRight
            float stylePaddingRight = 0;
            // read style.paddingTop
            float stylePaddingTop = 0;
            // read style.minWidth
            float styleMinWidth = 0;
            // read style.maxColumns
            int styleMaxColumns = 0;
            // read style.maxRows
            int styleMaxRows = 0;
            // read style.width
            float styleWidth = 0;
            // read style.paddingBottom
            float stylePaddingBottom = 0;
            // read style.foreground
            android.graphics.drawable.Drawable styleForeground = null;
            // read style.layoutGravity
            int styleLayoutGravity = 0;
            // read style.minHeight
            float styleMinHeight = 0;
            // read style.background
            android.graphics.drawable.Drawable styleBackground = null;
            // read style.height
            float styleHeight = 0;

            // A null style leaves every default in place, so the column and row counts get 0 and
            // the drawables get null.
            if (Style != null) {
                // read style.paddingLeft
                stylePaddingLeft = Style.getPaddingLeft();
                // read style.weight
                styleWeight = Style.getWeight();
                // read style.paddingRight
                stylePaddingRight = Style.getPaddingRight();
                // read style.paddingTop
                stylePaddingTop = Style.getPaddingTop();
                // read style.minWidth
                styleMinWidth = Style.getMinWidth();
                // read style.maxColumns
                styleMaxColumns = Style.getMaxColumns();
                // read style.maxRows
                styleMaxRows = Style.getMaxRows();
                // read style.width
                styleWidth = Style.getWidth();
                // read style.paddingBottom
                stylePaddingBottom = Style.getPaddingBottom();
                // read style.foreground
                styleForeground = Style.getForeground();
                // read style.layoutGravity
                styleLayoutGravity = Style.getLayoutGravity();
                // read style.minHeight
                styleMinHeight = Style.getMinHeight();
                // read style.background
                styleBackground = Style.getBackground();
                // read style.height
                styleHeight = Style.getHeight();
            }


            // This re-test uses the same mask, so entering the block always writes every property,
            // changed or not.
            if ((dirtyFlags & 0x3L) != 0) {
                CustomBindings.setLayoutWidth(this.grid, styleWidth);
                CustomBindings.setLayoutHeight(this.grid, styleHeight);
                CustomBindings.setLayoutGravity(this.grid, styleLayoutGravity);
                CustomBindings.setLayoutWeight(this.grid, styleWeight);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.grid, styleBackground);
                this.grid.setForeground(styleForeground);
                CustomBindings.setMinHeight(this.grid, styleMinHeight);
                CustomBindings.setMinWidth(this.grid, styleMinWidth);
                // The column count comes from the style's maxColumns, and the row count below from
                // maxRows.
                this.grid.setColumnCount(styleMaxColumns);
                CustomBindings.setPaddingBottom(this.grid, stylePaddingBottom);
                CustomBindings.setPaddingLeft(this.grid, stylePaddingLeft);
                CustomBindings.setPaddingRight(this.grid, stylePaddingRight);
                CustomBindings.setPaddingTop(this.grid, stylePaddingTop);
                this.grid.setRowCount(styleMaxRows);
            }
            }
    }
}
