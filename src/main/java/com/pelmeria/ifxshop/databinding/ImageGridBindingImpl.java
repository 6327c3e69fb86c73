/*
 * Applies an ImageGridStyle to the StableGridView at the root of its layout: column width,
 * horizontal and vertical spacing, and the four paddings. setStyle stores the style, marks it
 * dirty and requests a rebind. executeBindings later takes and clears the dirty bits under the
 * lock and writes all seven values, and the constructor's invalidateAll makes sure one such pass
 * runs before any style is set.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.ifxshop.BR;

public class ImageGridBindingImpl extends ImageGridBinding {

    /**
     * No included layouts and no extra ID views, so only the root is mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // 0x1: style changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    /**
     * bindings[0] is the StableGridView root, the only slot the array of size 1 holds.
     */
    public ImageGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ImageGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (com.pelmeria.android.common.widget.StableGridView) bindings[0]
        );
        // Drops the tag used for view lookup during mapping, then records this binding on the
        // root.
        this.imageGrid.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value forces the full pass, so writing 2 over older bits loses nothing.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass has cleared the bits.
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
                setStyle((com.pelmeria.android.ui.imagegrid.ImageGridStyle) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setStyle(@Nullable com.pelmeria.android.ui.imagegrid.ImageGridStyle Style) {
        // Storing the field before setting the dirty bit makes sure the requested pass reads this
        // style.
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
        // The copy and reset happen together under the lock, so a concurrent setStyle stays
        // pending for the next pass. Example: 2 OR 1 = 3, and 3 & 0x3 is non-zero, so the grid is
        // updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelmeria.android.ui.imagegrid.ImageGridStyle Style = mStyle;

        if ((dirtyFlags & 0x3L) != 0) {
            // read style.paddingBottom
            float stylePaddingBottom = 0;
            // read style.paddingLeft
            float stylePaddingLeft = 0;
            // read style.iconWidth
            int styleIconWidth = 0;
            // read style.horizontalSpacing
            int styleHorizontalSpacing = 0;
            // read style.paddingRight
            float stylePaddingRight = 0;
            // read style.paddingTop
            float stylePaddingTop = 0;
            // read style.verticalSpacing
            int styleVerticalSpacing = 0;

            // With a null style the column width and spacing become 0 and so do the paddings.
            if (Style != null) {
                // read style.paddingBottom
                stylePaddingBottom = Style.getPaddingBottom();
                // read style.paddingLeft
                stylePaddingLeft = Style.getPaddingLeft();
                // read style.iconWidth
                styleIconWidth = Style.getIconWidth();
                // read style.horizontalSpacing
                styleHorizontalSpacing = Style.getHorizontalSpacing();
                // read style.paddingRight
                stylePaddingRight = Style.getPaddingRight();
                // read style.paddingTop
                stylePaddingTop = Style.getPaddingTop();
                // read style.verticalSpacing
                styleVerticalSpacing = Style.getVerticalSpacing();
            }


            if ((dirtyFlags & 0x3L) != 0) {
                // The style's iconWidth becomes the grid's column width; the spacings are also
                // whole numbers, while the paddings are floats passed to CustomBindings.
                this.imageGrid.setColumnWidth(styleIconWidth);
                this.imageGrid.setHorizontalSpacing(styleHorizontalSpacing);
                this.imageGrid.setVerticalSpacing(styleVerticalSpacing);
                CustomBindings.setPaddingBottom(this.imageGrid, stylePaddingBottom);
                CustomBindings.setPaddingLeft(this.imageGrid, stylePaddingLeft);
                CustomBindings.setPaddingRight(this.imageGrid, stylePaddingRight);
                CustomBindings.setPaddingTop(this.imageGrid, stylePaddingTop);
            }
            }
    }
}
