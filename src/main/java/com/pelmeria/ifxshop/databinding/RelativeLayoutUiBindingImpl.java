/*
 * Connects a RelativeLayoutStyle to the one RelativeLayout at the root of its layout, copying the
 * style's size, weight, gravity, padding, minimum size, clipping, background and foreground onto
 * that view. setStyle stores the style, marks it dirty and asks for a rebind. executeBindings
 * later takes and clears the dirty bits under the object's lock and pushes every value to the view
 * in one pass. The constructor invalidates the binding, so the first pass runs even if no style is
 * ever set.
 */
package com.pelmeria.ifxshop.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmeria.ifxshop.BR;

public class RelativeLayoutUiBindingImpl extends RelativeLayoutUiBinding {

    /**
     * Both lookup tables are null because the layout has no included layouts and no views with
     * ids, so mapBindings only has the tagged root to find.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a changed style and bit 0x2 marks a full invalidation, and every read and
     * write shown holds synchronized(this). It starts with all bits set, and the constructor's
     * invalidateAll then replaces that with 0x2.
     */
    private long mDirtyFlags = -1L;

    public RelativeLayoutUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 asks mapBindings for a one-slot array, and slot 0 holds the root view
        // that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RelativeLayoutUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the root's tag once it has been mapped. setRootTag then records this binding on
        // the root so that later lookups from the view return this instance.
        this.relativeLayout.setTag(null);
        setRootTag(root);
        // Runs last, after super has assigned relativeLayout, so the scheduled pass never finds
        // the field unset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing. A pending 0x1 bit is overwritten, but 0x2 still
                // passes the 0x3 mask, so the style is reapplied anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.style is accepted, and any other id returns false without touching state. A
        // non-null value of another type fails the cast with ClassCastException. A null value
        // passes the cast and clears the style.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle Style) {
        // The field is written outside the lock and only the dirty bit inside it. executeBindings
        // reads mStyle after taking the bits, so it sees this value.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable style property hear of the change before the rebind is
        // requested.
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every call reports that nothing changed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock. A setStyle that arrives
        // during this pass sets 0x1 again and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what a null style produces. Clearing the style therefore resets the
        // view to zero sizes and padding, null drawables and clipping off, instead of leaving the
        // old values in place.
        float paddingLeft = 0f;
        float progressHorizontalWeight = 0f;
        float paddingRight = 0f;
        int layoutGravity = 0;
        float minWidth = 0f;
        float minHeight = 0f;
        int gravity = 0;
        Drawable background = null;
        float width = 0f;
        com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle style = mStyle;
        float height = 0f;
        Drawable foreground = null;
        float paddingTop = 0f;
        float paddingBottom = 0f;
        boolean clipToPadding = false;
        boolean clipChildren = false;

        // The mask covers both bits. For example, after construction (0x2) plus setStyle (0x1),
        // dirtyFlags is 0x3 and 0x3 & 0x3 is nonzero, so one pass reads everything.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style every local keeps its default from above.
                if (style != null) {
                    // read style.paddingLeft
                    paddingLeft = style.getPaddingLeft();
                    // read style.weight
                    progressHorizontalWeight = style.getWeight();
                    // read style.paddingRight
                    paddingRight = style.getPaddingRight();
                    // read style.clipChildren
                    clipChildren = style.getClipChildren();
                    // read style.paddingTop
                    paddingTop = style.getPaddingTop();
                    // read style.minWidth
                    minWidth = style.getMinWidth();
                    // read style.width
                    width = style.getWidth();
                    // read style.paddingBottom
                    paddingBottom = style.getPaddingBottom();
                    // read style.foreground
                    foreground = style.getForeground();
                    // read style.layoutGravity
                    layoutGravity = style.getLayoutGravity();
                    // read style.minHeight
                    minHeight = style.getMinHeight();
                    // read style.background
                    background = style.getBackground();
                    // read style.height
                    height = style.getHeight();
                    // read style.gravity
                    gravity = style.getGravity();
                    // read style.clipToPadding
                    clipToPadding = style.getClipToPadding();
                }
        }
        // This uses the same mask as the read block, so the values are applied in exactly the
        // passes that read them. All fifteen setters run together even when only one style
        // property differs.
        if ((dirtyFlags & 0x3L) != 0) {

            // com.pelmeria.android.style.CustomBindings.setLayoutWidth(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.relativeLayout, width);
            // com.pelmeria.android.style.CustomBindings.setLayoutHeight(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.relativeLayout, height);
            // com.pelmeria.android.style.CustomBindings.setLayoutGravity(android.view.View, int)
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.relativeLayout, layoutGravity);
            // com.pelmeria.android.style.CustomBindings.setLayoutWeight(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.relativeLayout, progressHorizontalWeight);
            // androidx.databinding.adapters.ViewBindingAdapter.setBackground(android.view.View, android.graphics.drawable.Drawable)
            ViewBindingAdapter.setBackground(this.relativeLayout, background);
            // android.view.ViewGroup.setClipChildren(boolean)
            this.relativeLayout.setClipChildren(clipChildren);
            // android.view.ViewGroup.setClipToPadding(boolean)
            this.relativeLayout.setClipToPadding(clipToPadding);
            // android.view.View.setForeground(android.graphics.drawable.Drawable)
            this.relativeLayout.setForeground(foreground);
            // android.widget.RelativeLayout.setGravity(int)
            this.relativeLayout.setGravity(gravity);
            // com.pelmeria.android.style.CustomBindings.setMinHeight(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.relativeLayout, minHeight);
            // com.pelmeria.android.style.CustomBindings.setMinWidth(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.relativeLayout, minWidth);
            // com.pelmeria.android.style.CustomBindings.setPaddingBottom(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.relativeLayout, paddingBottom);
            // com.pelmeria.android.style.CustomBindings.setPaddingLeft(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.relativeLayout, paddingLeft);
            // com.pelmeria.android.style.CustomBindings.setPaddingRight(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.relativeLayout, paddingRight);
            // com.pelmeria.android.style.CustomBindings.setPaddingTop(android.view.View, float)
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.relativeLayout, paddingTop);
        }
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
