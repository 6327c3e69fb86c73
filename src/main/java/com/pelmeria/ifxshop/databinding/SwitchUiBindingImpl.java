/*
 * Connects a SwitchStyle to the SwitchMaterial at the root of its layout, copying size, weight,
 * layout gravity, padding, background and foreground onto it. setStyle stores the style, sets a
 * dirty bit and requests a rebind. executeBindings takes and clears the bits under the object's
 * lock and applies every value in one pass. Because the constructor invalidates the binding, a
 * first pass runs even without a style.
 */
package com.pelmeria.ifxshop.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmeria.ifxshop.BR;

public class SwitchUiBindingImpl extends SwitchUiBinding {

    /**
     * There are no included layouts or views with ids, so mapping yields just the root.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means a new style and 0x2 a full invalidation, guarded by synchronized(this). The
     * constructor's invalidateAll replaces the all-bits start value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public SwitchUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests a one-slot array whose slot 0 is the root cast to SwitchMaterial.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SwitchUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[0]
            );
        // Clears the root's tag after mapping. setRootTag then ties this binding to the root so it
        // can be looked up later.
        this.control.setTag(null);
        setRootTag(root);
        // Comes after super has stored control, so the scheduled pass has a view to update.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs. A pending 0x1 is dropped, but 0x2 is inside the 0x3
                // mask, so the style is applied anyway.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.style is handled, and other ids yield false. A non-null value of another type
        // throws ClassCastException, while null clears the style.
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.input.switch_control.SwitchStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.input.switch_control.SwitchStyle Style) {
        // The field is written before the bit, so the pass that the bit triggers reads this style.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The snapshot and clear happen under one lock, so a setStyle during the pass re-marks 0x1
        // and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null style leaves these defaults, which reset the control to zero size, padding and
        // weight, and to null background and foreground.
        float paddingLeft = 0f;
        float progressHorizontalWeight = 0f;
        float paddingRight = 0f;
        int layoutGravity = 0;
        Drawable background = null;
        float width = 0f;
        com.pelmeria.android.ui.input.switch_control.SwitchStyle style = mStyle;
        float height = 0f;
        Drawable foreground = null;
        float paddingTop = 0f;
        float paddingBottom = 0f;

        // For example, after construction (0x2) plus setStyle (0x1), dirtyFlags is 0x3, the mask
        // test passes, and ten values are read from a non-null style.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.paddingLeft
                    paddingLeft = style.getPaddingLeft();
                    // read style.weight
                    progressHorizontalWeight = style.getWeight();
                    // read style.paddingRight
                    paddingRight = style.getPaddingRight();
                    // read style.paddingTop
                    paddingTop = style.getPaddingTop();
                    // read style.width
                    width = style.getWidth();
                    // read style.paddingBottom
                    paddingBottom = style.getPaddingBottom();
                    // read style.foreground
                    foreground = style.getForeground();
                    // read style.layoutGravity
                    layoutGravity = style.getLayoutGravity();
                    // read style.background
                    background = style.getBackground();
                    // read style.height
                    height = style.getHeight();
                }
        }
        // Uses the same mask, so all ten setters run whenever values were read, even when one
        // property changed.
        if ((dirtyFlags & 0x3L) != 0) {

            // com.pelmeria.android.style.CustomBindings.setLayoutWidth(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.control, width);
            // com.pelmeria.android.style.CustomBindings.setLayoutHeight(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.control, height);
            // com.pelmeria.android.style.CustomBindings.setLayoutGravity(android.view.View, int)
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.control, layoutGravity);
            // com.pelmeria.android.style.CustomBindings.setLayoutWeight(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.control, progressHorizontalWeight);
            // androidx.databinding.adapters.ViewBindingAdapter.setBackground(android.view.View, android.graphics.drawable.Drawable)
            ViewBindingAdapter.setBackground(this.control, background);
            // android.view.View.setForeground(android.graphics.drawable.Drawable)
            this.control.setForeground(foreground);
            // com.pelmeria.android.style.CustomBindings.setPaddingBottom(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.control, paddingBottom);
            // com.pelmeria.android.style.CustomBindings.setPaddingLeft(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.control, paddingLeft);
            // com.pelmeria.android.style.CustomBindings.setPaddingRight(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.control, paddingRight);
            // com.pelmeria.android.style.CustomBindings.setPaddingTop(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.control, paddingTop);
        }
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
