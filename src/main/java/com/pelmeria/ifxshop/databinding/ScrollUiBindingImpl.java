/*
 * Connects a ScrollStyle to the ScrollView at the root of its layout, copying size, weight, layout
 * gravity, padding, minimum size, background and fillViewport onto it. setStyle records the style
 * and a dirty bit, then requests a rebind. executeBindings consumes the bits under the object's
 * lock and sets every property in one pass. The constructor invalidates everything, so the first
 * pass runs with or without a style.
 */
package com.pelmeria.ifxshop.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmeria.ifxshop.BR;

public class ScrollUiBindingImpl extends ScrollUiBinding {

    /**
     * No included layouts and no id-bearing views exist, so mapBindings returns only the root.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 flags a new style and 0x2 a full invalidation, and it is only touched inside
     * synchronized(this). The initial all-bits value is replaced with 0x2 by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ScrollUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a single slot, and slot 0 is the root that becomes scrollView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ScrollUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[0]
            );
        // Drops the root's tag after mapping. setRootTag then stores this binding on the root for
        // later lookups.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Called after super has set scrollView, so the pass it schedules can use the view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit with 0x2. Because the mask 0x3 includes 0x2, the
                // style is still reapplied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.style and returns false for every other id. A wrong non-null type throws
     * ClassCastException at the cast, while null clears the style.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.scroll.ScrollStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.scroll.ScrollStyle Style) {
        // The style field is set before the dirty bit, so the next executeBindings reads the new
        // value.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock lets a concurrent setStyle re-mark 0x1 and cause
        // another pass instead of being erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults stand whenever the style is null: zero sizes, padding and weight, a null
        // background, and fillViewport false. Clearing the style resets the view to them.
        float paddingLeft = 0f;
        float progressHorizontalWeight = 0f;
        float paddingRight = 0f;
        int layoutGravity = 0;
        float minWidth = 0f;
        float minHeight = 0f;
        Drawable background = null;
        float width = 0f;
        com.pelmeria.android.ui.scroll.ScrollStyle style = mStyle;
        float height = 0f;
        float paddingTop = 0f;
        float paddingBottom = 0f;
        boolean fillViewport = false;

        // For example, after construction (0x2) and setStyle (0x1), the bits are 0x3, the test
        // passes, and a non-null style's twelve values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.paddingLeft
                    paddingLeft = style.getPaddingLeft();
                    // read style.fillViewport
                    fillViewport = style.getFillViewport();
                    // read style.weight
                    progressHorizontalWeight = style.getWeight();
                    // read style.paddingRight
                    paddingRight = style.getPaddingRight();
                    // read style.paddingTop
                    paddingTop = style.getPaddingTop();
                    // read style.minWidth
                    minWidth = style.getMinWidth();
                    // read style.width
                    width = style.getWidth();
                    // read style.paddingBottom
                    paddingBottom = style.getPaddingBottom();
                    // read style.layoutGravity
                    layoutGravity = style.getLayoutGravity();
                    // read style.minHeight
                    minHeight = style.getMinHeight();
                    // read style.background
                    background = style.getBackground();
                    // read style.height
                    height = style.getHeight();
                }
        }
        // Shares the read block's mask, so all twelve setters run in every pass that read values,
        // even if only one style property changed.
        if ((dirtyFlags & 0x3L) != 0) {

            // com.pelmeria.android.style.CustomBindings.setLayoutWidth(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.scrollView, width);
            // com.pelmeria.android.style.CustomBindings.setLayoutHeight(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.scrollView, height);
            // com.pelmeria.android.style.CustomBindings.setLayoutGravity(android.view.View, int)
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.scrollView, layoutGravity);
            // com.pelmeria.android.style.CustomBindings.setLayoutWeight(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.scrollView, progressHorizontalWeight);
            // androidx.databinding.adapters.ViewBindingAdapter.setBackground(android.view.View, android.graphics.drawable.Drawable)
            ViewBindingAdapter.setBackground(this.scrollView, background);
            // android.widget.ScrollView.setFillViewport(boolean)
            this.scrollView.setFillViewport(fillViewport);
            // com.pelmeria.android.style.CustomBindings.setMinHeight(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.scrollView, minHeight);
            // com.pelmeria.android.style.CustomBindings.setMinWidth(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.scrollView, minWidth);
            // com.pelmeria.android.style.CustomBindings.setPaddingBottom(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.scrollView, paddingBottom);
            // com.pelmeria.android.style.CustomBindings.setPaddingLeft(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.scrollView, paddingLeft);
            // com.pelmeria.android.style.CustomBindings.setPaddingRight(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.scrollView, paddingRight);
            // com.pelmeria.android.style.CustomBindings.setPaddingTop(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.scrollView, paddingTop);
        }
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
