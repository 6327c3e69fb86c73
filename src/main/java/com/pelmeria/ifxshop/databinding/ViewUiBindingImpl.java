/*
 * Binds a ViewStyle to the single divider view of its layout. Setting the style marks a dirty bit
 * and requests a rebind, and executeBindings later reads every style property and pushes it onto
 * the divider through CustomBindings and the framework background adapter. mDirtyFlags is the
 * state shared between the setters and the binding pass, guarded by synchronized(this); the pass
 * snapshots and clears it. The constructor calls invalidateAll, so the first pass applies the
 * style even if none is ever set.
 */
package com.pelmeria.ifxshop.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.ifxshop.BR;

public class ViewUiBindingImpl extends ViewUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 marks a style change and bit 0x2 a full invalidate; the -1 start sets every bit, so
     * nothing reads as clean before the first binding pass.
     */
    private long mDirtyFlags = -1L;

    public ViewUiBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 makes mapBindings collect one view, and index 0 of the resulting array is
        // handed to the superclass as the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ViewUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[0]);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR replaces any pending style bit, which is harmless because
            // the binding pass tests both bits together.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the style variable is accepted; any other id returns false so the caller knows this
        // binding ignored it, and a non-ViewStyle value throws ClassCastException.
        if (BR.style == variableId) {
            setStyle((ViewStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable ViewStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setStyle that lands during this pass sets
            // a fresh bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float StyleWeight = 0.0f;
        float StyleHeight = 0.0f;
        Drawable StyleForeground = null;
        float StylePaddingLeft = 0.0f;
        float StylePaddingRight = 0.0f;
        Drawable StyleBackground = null;
        float StylePaddingTop = 0.0f;
        float StylePaddingBottom = 0.0f;
        float StyleMinWidth = 0.0f;
        float StyleWidth = 0.0f;
        float StyleMinHeight = 0.0f;
        int StyleLayoutGravity = 0;

        // Style
        ViewStyle Style = mStyle;

        // Mask 0x3 covers both bits: after setStyle alone dirtyFlags is 0x1, and 0x1 & 0x3 is
        // nonzero, so the style is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style every local keeps its default, so the divider gets zero sizes,
                // paddings and gravity and null drawables rather than keeping its old values.
                if (Style != null) {
                    // read Style.weight
                    StyleWeight = Style.getWeight();
                    // read Style.height
                    StyleHeight = Style.getHeight();
                    // read Style.foreground
                    StyleForeground = Style.getForeground();
                    // read Style.paddingLeft
                    StylePaddingLeft = Style.getPaddingLeft();
                    // read Style.paddingRight
                    StylePaddingRight = Style.getPaddingRight();
                    // read Style.background
                    StyleBackground = Style.getBackground();
                    // read Style.paddingTop
                    StylePaddingTop = Style.getPaddingTop();
                    // read Style.paddingBottom
                    StylePaddingBottom = Style.getPaddingBottom();
                    // read Style.minWidth
                    StyleMinWidth = Style.getMinWidth();
                    // read Style.width
                    StyleWidth = Style.getWidth();
                    // read Style.minHeight
                    StyleMinHeight = Style.getMinHeight();
                    // read Style.layoutGravity
                    StyleLayoutGravity = Style.getLayoutGravity();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.divider, StyleWidth);
            CustomBindings.setLayoutHeight(this.divider, StyleHeight);
            CustomBindings.setLayoutGravity(this.divider, StyleLayoutGravity);
            CustomBindings.setLayoutWeight(this.divider, StyleWeight);
            ViewBindingAdapter.setBackground(this.divider, StyleBackground);
            this.divider.setForeground(StyleForeground);
            CustomBindings.setMinHeight(this.divider, StyleMinHeight);
            CustomBindings.setMinWidth(this.divider, StyleMinWidth);
            CustomBindings.setPaddingBottom(this.divider, StylePaddingBottom);
            CustomBindings.setPaddingLeft(this.divider, StylePaddingLeft);
            CustomBindings.setPaddingRight(this.divider, StylePaddingRight);
            CustomBindings.setPaddingTop(this.divider, StylePaddingTop);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): Style
        flag 1 (0x2L): null
    flag mapping end*/
}
