/*
 * Applies an ImageStyle to a container that holds two images. The container receives size,
 * gravity, weight, background, foreground, min/max limits, corner radius, border color and
 * padding. Both images receive the same scale type and tint. setStyle or setVariable stores the
 * style, sets bit 0x1 of the dirty mask and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the mask under the instance lock, reads all eighteen properties
 * from one style reference, then writes them to the views. No observable fields are tracked, so
 * rebinds come only from these two entry points.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.ifxshop.BR;

public class TransitioningImageUiBindingImpl extends TransitioningImageUiBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Begins at -1 but the constructor's invalidateAll replaces it with 0x2 before any rebind
     * reads it.
     */
    private long mDirtyFlags = -1L;

    public TransitioningImageUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array: slot 0 is the container and slots 1 and 2 are the
        // images, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransitioningImageUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelmeria.android.common.widget.frame.RoundedFrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        // Binding tags are cleared after the views are captured so a later lookup does not find
        // them again.
        this.container.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        setRootTag(root);
        // Schedules an initial pass that applies defaults even when no style is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment discards a pending 0x1 bit, which changes nothing because 0x2 alone
                // satisfies the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings clears the mask to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the style id; a wrong object type throws ClassCastException at the cast,
        // and other ids return false.
        if (BR.style == variableId) {
            setStyle((ImageStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable ImageStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // OR keeps any pending invalidation bit set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field count is 0, so no observed field ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means a setStyle arriving during this
            // pass leaves a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int styleBorderColor = 0;
        float styleWeight = 0;
        float stylePaddingRight = 0;
        android.graphics.drawable.Drawable styleBackground = null;
        float stylePaddingTop = 0;
        float styleMinWidth = 0;
        android.content.res.ColorStateList styleTint = null;
        float stylePaddingBottom = 0;
        float stylePaddingLeft = 0;
        float styleCornerRadius = 0;
        float styleMaxHeight = 0;
        float styleMaxWidth = 0;
        android.widget.ImageView.ScaleType styleScaleType = null;
        int styleLayoutGravity = 0;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleMinHeight = 0;
        float styleWidth = 0;
        float styleHeight = 0;
        // A null style leaves every local at its default, so the views get 0, null or false; for
        // instance the scale type and tint passed to both images are null.
        ImageStyle Style = mStyle;

        // Either bit (0x1 style, 0x2 invalidate) makes the mask nonzero, e.g. 0x2 & 0x3 = 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Style != null) {
                    // read Style.borderColor
                    styleBorderColor = Style.getBorderColor();
                    // read Style.weight
                    styleWeight = Style.getWeight();
                    // read Style.paddingRight
                    stylePaddingRight = Style.getPaddingRight();
                    // read Style.background
                    styleBackground = Style.getBackground();
                    // read Style.paddingTop
                    stylePaddingTop = Style.getPaddingTop();
                    // read Style.minWidth
                    styleMinWidth = Style.getMinWidth();
                    // read Style.tint
                    styleTint = Style.getTint();
                    // read Style.paddingBottom
                    stylePaddingBottom = Style.getPaddingBottom();
                    // read Style.paddingLeft
                    stylePaddingLeft = Style.getPaddingLeft();
                    // read Style.cornerRadius
                    styleCornerRadius = Style.getCornerRadius();
                    // read Style.maxHeight
                    styleMaxHeight = Style.getMaxHeight();
                    // read Style.maxWidth
                    styleMaxWidth = Style.getMaxWidth();
                    // read Style.scaleType
                    styleScaleType = Style.getScaleType();
                    // read Style.layoutGravity
                    styleLayoutGravity = Style.getLayoutGravity();
                    // read Style.foreground
                    styleForeground = Style.getForeground();
                    // read Style.minHeight
                    styleMinHeight = Style.getMinHeight();
                    // read Style.width
                    styleWidth = Style.getWidth();
                    // read Style.height
                    styleHeight = Style.getHeight();
                }
        }
        // All values are written together whenever either bit is set; no property is updated on
        // its own.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.container, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.container, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.container, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.container, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, styleBackground);
            this.container.setForeground(styleForeground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.container, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.container, styleMinWidth);
            com.pelmeria.android.style.bindings.RoundedFrameLayoutBindings.setCornerRadius(this.container, styleCornerRadius);
            com.pelmeria.android.style.bindings.RoundedFrameLayoutBindings.setBorderColor(this.container, styleBorderColor);
            com.pelmeria.android.style.bindings.MaxSizeFrameLayoutBindings.setMaxHeight(this.container, styleMaxHeight);
            com.pelmeria.android.style.bindings.MaxSizeFrameLayoutBindings.setMaxWidth(this.container, styleMaxWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.container, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.container, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.container, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.container, stylePaddingTop);
            // Both images get the identical scale type and tint, so they always share one look.
            this.imageOne.setScaleType(styleScaleType);
            com.pelmeria.android.style.CustomBindings.setImageViewTint(this.imageOne, styleTint);
            this.imageTwo.setScaleType(styleScaleType);
            com.pelmeria.android.style.CustomBindings.setImageViewTint(this.imageTwo, styleTint);
        }
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
