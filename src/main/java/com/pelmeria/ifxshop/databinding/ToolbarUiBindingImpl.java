/*
 * Applies a ToolbarStyle object to a toolbar layout that holds a Toolbar and a logo ImageView. The
 * parent ToolbarUiBinding holds the views and the mStyle field. setStyle or setVariable stores a
 * new style, marks it dirty and requests a rebind. The later executeBindings pass reads every
 * style property once and pushes it onto the two views. A long bit mask, guarded by the instance
 * lock, records what changed between those steps: bit 0x1 is a new style and bit 0x2 is a full
 * invalidation.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.ifxshop.BR;

public class ToolbarUiBindingImpl extends ToolbarUiBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll overwrites it with 0x2
     * before any rebind can read it.
     */
    private long mDirtyFlags = -1L;

    public ToolbarUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the bindings array: slot 0 receives the Toolbar and slot 1 the logo,
        // matching the casts in the private constructor; with no includes and no id map, only
        // tagged views are collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ToolbarUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            );
        // Clears the binding tags on the mapped views once they are captured, so the tags are not
        // found again on a later lookup.
        this.logo.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Forces the first rebind to apply the style even though no style has been set, so the
        // views start with the default zero/null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR: any pending style bit is replaced, which is
                // harmless because 0x2 alone already passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means any dirty bit is set; executeBindings clears the mask to 0, so this
            // turns false after a completed pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the style variable id is accepted; a value of another type fails the cast with
        // ClassCastException, and any other id returns false without changing state.
        if (BR.style == variableId) {
            setStyle((ToolbarStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable ToolbarStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // ORs rather than assigns, so a pending full invalidation (0x2) is kept alongside the
            // style bit.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the @Bindable style property before the rebind is scheduled.
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so field changes never
        // trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a setStyle arriving during this pass sets a fresh
            // bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float styleHeight = 0;
        float styleElevation = 0;
        android.graphics.drawable.Drawable styleForeground = null;
        float stylePaddingRight = 0;
        android.graphics.drawable.Drawable styleBackground = null;
        int styleTitleColor = 0;
        boolean styleClipChildren = false;
        float stylePaddingTop = 0;
        float stylePaddingBottom = 0;
        int styleLayoutGravity = 0;
        int styleLogoColor = 0;
        float stylePaddingLeft = 0;
        boolean styleClipToPadding = false;
        float styleWidth = 0;
        // Reads the field once into a local so all properties below come from the same style
        // object.
        ToolbarStyle Style = mStyle;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style every local keeps its default, so views receive 0, null or
                // false, e.g. width 0 and a null background.
                if (Style != null) {
                    // read Style.height
                    styleHeight = Style.getHeight();
                    // read Style.elevation
                    styleElevation = Style.getElevation();
                    // read Style.foreground
                    styleForeground = Style.getForeground();
                    // read Style.paddingRight
                    stylePaddingRight = Style.getPaddingRight();
                    // read Style.background
                    styleBackground = Style.getBackground();
                    // read Style.titleColor
                    styleTitleColor = Style.getTitleColor();
                    // read Style.clipChildren
                    styleClipChildren = Style.getClipChildren();
                    // read Style.paddingTop
                    stylePaddingTop = Style.getPaddingTop();
                    // read Style.paddingBottom
                    stylePaddingBottom = Style.getPaddingBottom();
                    // read Style.layoutGravity
                    styleLayoutGravity = Style.getLayoutGravity();
                    // read Style.logoColor
                    styleLogoColor = Style.getLogoColor();
                    // read Style.paddingLeft
                    stylePaddingLeft = Style.getPaddingLeft();
                    // read Style.clipToPadding
                    styleClipToPadding = Style.getClipToPadding();
                    // read Style.width
                    styleWidth = Style.getWidth();
                }
        }
        // Example: after construction the mask is 0x2, and setStyle makes it 0x3; 0x3 & 0x3 is
        // nonzero, so all fourteen values are applied together, never a subset.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setImageViewTint(this.logo, styleLogoColor);
            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.toolbar, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.toolbar, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.toolbar, styleLayoutGravity);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, styleBackground);
            this.toolbar.setClipChildren(styleClipChildren);
            this.toolbar.setClipToPadding(styleClipToPadding);
            com.pelmeria.android.style.bindings.ToolbarBindings.setElevation(this.toolbar, styleElevation);
            this.toolbar.setForeground(styleForeground);
            this.toolbar.setTitleTextColor(styleTitleColor);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.toolbar, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.toolbar, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.toolbar, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.toolbar, stylePaddingTop);
        }
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
