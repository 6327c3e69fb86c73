/*
 * Applies a RecyclerStyle to the single RecyclerView of the layout. setStyle and invalidateAll
 * mark mDirtyFlags under the object lock and request a rebind. executeBindings takes and clears
 * the flags, reads fifteen properties from the style once and applies them all, including clipping
 * and scrollbar style. Updates are all-or-nothing: any set bit rebinds every property, and a null
 * style falls back to zero, false or null for each. setVariable recognises only BR.style.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.BR;

public class RecyclerUiBindingImpl extends RecyclerUiBinding {

    /**
     * The layout has no includes and no id-only views, so both are null when mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // bit 0: style changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public RecyclerUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings puts the one root view into an array for the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[0] is the root, cast to RecyclerView. Passing 0 observed fields leaves
     * onFieldChange with nothing to handle.
     */
    private RecyclerUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Removes the layout tag after mapping, and setRootTag binds this object to root.
        // invalidateAll then schedules the first full bind.
        this.recyclerView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than adds bits. A pending 0x1 becomes 0x2, which is still caught
                // by the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.style. Other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.recycler.RecyclerStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.recycler.RecyclerStyle Style) {
        // Stores the style, sets bit 0x1, notifies BR.style listeners and requests a rebind. The
        // RecyclerView is updated later, in executeBindings.
        mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes inside the current style reach the view only through
        // setStyle or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock lets a concurrent setStyle leave a fresh bit
        // behind, which causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of mStyle keeps all values from the same object.
        com.pelmeria.android.ui.recycler.RecyclerStyle style = mStyle;
        // Defaults for a null style: zero sizes, paddings, gravity and scrollbar style, false
        // clipping flags and null drawables.
        float stylePaddingTop = 0;
        boolean styleClipToPadding = false;
        float stylePaddingBottom = 0;
        float styleWeight = 0;
        int styleLayoutGravity = 0;
        float styleWidth = 0;
        float stylePaddingLeft = 0;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleMinWidth = 0;
        float styleHeight = 0;
        boolean styleClipChildren = false;
        float stylePaddingRight = 0;
        int styleScrollbarStyle = 0;
        android.graphics.drawable.Drawable styleBackground = null;
        float styleMinHeight = 0;

        // 0x3 tests both bits. For example, flags 0x1 give 0x1 & 0x3 = 1, so the style is read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.clipToPadding
                    styleClipToPadding = style.getClipToPadding();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.clipChildren
                    styleClipChildren = style.getClipChildren();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.scrollbarStyle
                    styleScrollbarStyle = style.getScrollbarStyle();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                }
        }
        // Applies every value read. Layout size, gravity, weight, minimums and paddings go through
        // CustomBindings. Clipping, foreground and scrollbar style use the RecyclerView's own
        // setters.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.recyclerView, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.recyclerView, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.recyclerView, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.recyclerView, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.recyclerView, styleBackground);
            this.recyclerView.setClipChildren(styleClipChildren);
            this.recyclerView.setClipToPadding(styleClipToPadding);
            this.recyclerView.setForeground(styleForeground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.recyclerView, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.recyclerView, styleMinWidth);
            this.recyclerView.setScrollBarStyle(styleScrollbarStyle);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.recyclerView, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.recyclerView, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.recyclerView, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.recyclerView, stylePaddingTop);
        }
    }
}
