/*
 * Applies a ProgressStyle to the one LinearProgressIndicator of the layout. setStyle and
 * invalidateAll set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears the flags, reads fifteen style properties once and applies all
 * of them. That covers layout size, paddings and drawables as well as the indicator's track
 * colour, track thickness and indicator colours. With a null style every property gets its zero,
 * false or null default.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.BR;

public class ProgressUiBindingImpl extends ProgressUiBinding {

    /**
     * Neither included layouts nor id-only views exist, so mapBindings receives null for both.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // bit 0: style changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public ProgressUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the single root view into a one-element array for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[0] is the root, cast to LinearProgressIndicator. A local field count of 0 means
     * nothing is observed.
     */
    private ProgressUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[0]
            );
        // Clears the view's layout tag once mapped, and setRootTag links this binding to root.
        // invalidateAll queues the first full bind.
        this.progress.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2. This is still nonzero, so the next
                // executeBindings rebinds everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.style is handled and returns true. Other ids return false, and a mistyped
        // variable throws ClassCastException at the cast.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.progress.ProgressStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.progress.ProgressStyle Style) {
        // Records the style, sets bit 0x1, notifies BR.style listeners, then requests a rebind.
        // The indicator changes only when executeBindings runs.
        mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, changes made inside a style object already set take effect only
        // after setStyle or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock means a setStyle racing with this pass
        // leaves a new bit set and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read of mStyle keeps all fifteen values consistent with one style object.
        com.pelmeria.android.ui.progress.ProgressStyle style = mStyle;
        // Defaults for a null style: zeros for sizes, paddings, gravity, track colour and
        // thickness, and null for drawables and the indicator colour array.
        float stylePaddingTop = 0;
        android.graphics.drawable.Drawable styleBackground = null;
        int styleTrackThickness = 0;
        float stylePaddingBottom = 0;
        float styleWeight = 0;
        float styleWidth = 0;
        android.graphics.drawable.Drawable styleForeground = null;
        int styleTrackColor = 0;
        float stylePaddingLeft = 0;
        float stylePaddingRight = 0;
        float styleMinWidth = 0;
        int styleLayoutGravity = 0;
        float styleHeight = 0;
        float styleMinHeight = 0;
        int[] styleIndicatorColor = null;

        // 0x3 matches the style bit or the full-rebind bit. For example, flags 0x2 give 0x2 & 0x3
        // = 2, so the style is read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.trackThickness
                    styleTrackThickness = style.getTrackThickness();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.trackColor
                    styleTrackColor = style.getTrackColor();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.indicatorColor
                    styleIndicatorColor = style.getIndicatorColor();
                }
        }
        // Every value read above is applied. Size, gravity, weight, minimums and paddings pass
        // through CustomBindings. The indicator's own setters take the colour array, track colour
        // and thickness.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.progress, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.progress, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.progress, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.progress, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.progress, styleBackground);
            this.progress.setForeground(styleForeground);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.progress, styleMinWidth);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.progress, styleMinHeight);
            this.progress.setIndicatorColor(styleIndicatorColor);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.progress, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.progress, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.progress, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.progress, stylePaddingTop);
            this.progress.setTrackColor(styleTrackColor);
            this.progress.setTrackThickness(styleTrackThickness);
        }
    }
}
