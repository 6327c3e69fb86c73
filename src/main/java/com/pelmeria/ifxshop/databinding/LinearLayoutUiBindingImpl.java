/*
 * Applies a LinearLayoutStyle to the single LinearLayout of the layout. setStyle and invalidateAll
 * mark bits in mDirtyFlags under the object lock and request a rebind. executeBindings later takes
 * and clears those flags, reads every style property once and pushes all seventeen onto the view.
 * There is no partial update: any set bit rebinds every property, and a null style resets each one
 * to a zero, false or null default. setVariable accepts only BR.style.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.BR;

public class LinearLayoutUiBindingImpl extends LinearLayoutUiBinding {

    /**
     * The layout has no included layouts and no id-only views, so mapBindings gets null for both
     * and fills only the root slot.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // bit 0: style changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public LinearLayoutUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view (count 1) into an array, and the private constructor
        // unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[0] is the root itself, cast to LinearLayout. The 0 passed up means no observable
     * fields are tracked.
     */
    private LinearLayoutUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the tag the view carried from the layout after mapping, and setRootTag then ties
        // this binding to root. invalidateAll schedules the first full bind, so the view takes
        // default values even before any style is set.
        this.linearLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so a pending style bit 0x1 becomes 0x2. Either value is nonzero
        // and passes the 0x3 mask, so nothing is lost.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.style. Any other id changes nothing and returns false. A
        // variable of the wrong type fails the cast with ClassCastException.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.layout.linear.LinearLayoutStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.layout.linear.LinearLayoutStyle Style) {
        // Stores the style, marks bit 0x1, notifies BR.style listeners and then requests a rebind.
        // The view itself changes only later, in executeBindings.
        mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so edits made inside an existing style object reach the view
        // only after another setStyle or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step. A setStyle that arrives during
        // binding therefore sets a fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mStyle is read once into a local, so every property comes from the same style object
        // even if setStyle runs meanwhile.
        com.pelmeria.android.ui.layout.linear.LinearLayoutStyle style = mStyle;
        // These defaults are what gets applied when style is null: zero sizes, paddings, gravity
        // and orientation, false flags and null drawables.
        int styleOrientation = 0;
        boolean styleBaselineAligned = false;
        float stylePaddingTop = 0;
        int styleGravity = 0;
        float stylePaddingLeft = 0;
        float styleWidth = 0;
        float stylePaddingBottom = 0;
        float styleWeight = 0;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleMinHeight = 0;
        android.graphics.drawable.Drawable styleBackground = null;
        boolean styleClipToPadding = false;
        int styleLayoutGravity = 0;
        float styleMinWidth = 0;
        float stylePaddingRight = 0;
        float styleHeight = 0;
        boolean styleClipChildren = false;

        // The mask 0x3 covers both the style bit and the full-rebind bit. For example, flags 0x1
        // give 0x1 & 0x3 = 1, so the style is read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.orientation
                    styleOrientation = style.getOrientation();
                    // read style.baselineAligned
                    styleBaselineAligned = style.getBaselineAligned();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.gravity
                    styleGravity = style.getGravity();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.clipToPadding
                    styleClipToPadding = style.getClipToPadding();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.clipChildren
                    styleClipChildren = style.getClipChildren();
                }
        }
        // Uses the same mask as the read step, so all values read here are also applied. Sizes,
        // minimums, layout gravity, weight and paddings go through CustomBindings as floats or
        // ints. Clipping, foreground, gravity, orientation and baseline alignment use the
        // LinearLayout's own setters.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.linearLayout, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.linearLayout, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.linearLayout, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.linearLayout, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.linearLayout, styleBackground);
            this.linearLayout.setClipChildren(styleClipChildren);
            this.linearLayout.setClipToPadding(styleClipToPadding);
            this.linearLayout.setForeground(styleForeground);
            this.linearLayout.setGravity(styleGravity);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.linearLayout, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.linearLayout, styleMinWidth);
            this.linearLayout.setOrientation(styleOrientation);
            this.linearLayout.setBaselineAligned(styleBaselineAligned);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.linearLayout, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.linearLayout, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.linearLayout, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.linearLayout, stylePaddingTop);
        }
    }
}
