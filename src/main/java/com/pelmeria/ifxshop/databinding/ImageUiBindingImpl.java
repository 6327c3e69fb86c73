/*
 * Applies an ImageStyle to the RoundedImageView at the root of its layout: size limits, weight,
 * gravity, drawables, scale type, corner radius, border color, padding and tint. setStyle stores
 * the style, sets a dirty bit and requests a rebind. executeBindings, run later by the data
 * binding runtime, takes and clears the bits under the lock, reads each style property once and
 * writes all eighteen to the view. The constructor's invalidateAll guarantees a first pass, and
 * hasPendingBindings reports whether another is still due.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.ifxshop.BR;

public class ImageUiBindingImpl extends ImageUiBinding {

    /**
     * Both null: nothing is included and no other view has an ID, so only the root is mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // 0x1: style changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    /**
     * The array of size 1 holds only the root, so bindings[0] is the RoundedImageView.
     */
    public ImageUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ImageUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (com.pelmeria.android.common.widget.RoundedImageView) bindings[0]
        );
        // Clears the lookup tag from mapping, and setRootTag links root to this binding for later
        // bind calls.
        this.image.setTag(null);
        setRootTag(root);
        // Makes the view take the default values once, even if no style ever arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replacing the bits with 2 is safe because executeBindings treats any bit under 0x3
            // as a full pass.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the -1 start value.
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
                setStyle((com.pelmeria.android.ui.image.ImageStyle) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setStyle(@Nullable com.pelmeria.android.ui.image.ImageStyle Style) {
        // The field is written before the bit and the rebind request, so the scheduled pass reads
        // this style; observers of BR.style are notified in between.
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
        // Copying and zeroing under one lock keeps a racing setStyle pending for the next pass.
        // Example: the constructor leaves 2, setStyle ORs in 1 to give 3, and 3 & 0x3 = 3, so all
        // properties are applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of mStyle keeps all eighteen values consistent even if another setStyle
        // replaces it mid-pass.
        com.pelmeria.android.ui.image.ImageStyle Style = mStyle;

        if ((dirtyFlags & 0x3L) != 0) {
            // read style.maxWidth
            float styleMaxWidth = 0;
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
            // read style.tint
            android.content.res.ColorStateList styleTint = null;
            // read style.scaleType
            android.widget.ImageView.ScaleType styleScaleType = null;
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
            // read style.maxHeight
            float styleMaxHeight = 0;
            // read style.height
            float styleHeight = 0;
            // read style.cornerRadius
            float styleCornerRadius = 0;
            // read style.borderColor
            int styleBorderColor = 0;

            // A null style keeps the defaults: sizes, radius, gravity, weight and border color
            // become 0, and tint, scale type and the drawables become null.
            if (Style != null) {
                // read style.maxWidth
                styleMaxWidth = Style.getMaxWidth();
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
                // read style.tint
                styleTint = Style.getTint();
                // read style.scaleType
                styleScaleType = Style.getScaleType();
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
                // read style.maxHeight
                styleMaxHeight = Style.getMaxHeight();
                // read style.height
                styleHeight = Style.getHeight();
                // read style.cornerRadius
                styleCornerRadius = Style.getCornerRadius();
                // read style.borderColor
                styleBorderColor = Style.getBorderColor();
            }


            // The same mask as outside, so each pass writes every property, whether it changed or
            // not.
            if ((dirtyFlags & 0x3L) != 0) {
                CustomBindings.setLayoutWidth(this.image, styleWidth);
                CustomBindings.setLayoutHeight(this.image, styleHeight);
                CustomBindings.setLayoutGravity(this.image, styleLayoutGravity);
                CustomBindings.setLayoutWeight(this.image, styleWeight);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.image, styleBackground);
                this.image.setForeground(styleForeground);
                CustomBindings.setMaxHeight(this.image, styleMaxHeight);
                CustomBindings.setMaxWidth(this.image, styleMaxWidth);
                CustomBindings.setMinHeight(this.image, styleMinHeight);
                CustomBindings.setMinWidth(this.image, styleMinWidth);
                // Scale type is set straight on the view, while corner radius, border color and
                // tint go through CustomBindings helpers.
                this.image.setScaleType(styleScaleType);
                CustomBindings.setCornerRadius(this.image, styleCornerRadius);
                CustomBindings.setBorderColor(this.image, styleBorderColor);
                CustomBindings.setPaddingBottom(this.image, stylePaddingBottom);
                CustomBindings.setPaddingLeft(this.image, stylePaddingLeft);
                CustomBindings.setPaddingRight(this.image, stylePaddingRight);
                CustomBindings.setPaddingTop(this.image, stylePaddingTop);
                CustomBindings.setImageViewTint(this.image, styleTint);
            }
            }
    }
}
