/*
 * Applies an AutoGridLayoutStyle to the grid view through a dirty-flag word. setStyle stores the
 * style, sets bit 0x1 and asks for a rebind; invalidateAll sets bit 0x2, which means everything
 * must be rebound. executeBindings later takes and clears the flags, and if either bit was set it
 * reads every style property and applies each one to grid. The flag word is shared between the
 * setters and the binding pass, so every access to it is made under the instance lock.
 */
package com.pelmeria.ifxshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.BR;

public class AutoGridLayoutUiBindingImpl extends AutoGridLayoutUiBinding {

    /**
     * Both are null because the layout binds only its root view: it has no included layouts and no
     * children looked up by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AutoGridLayoutUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's bound views into a one-slot array, and slot 0 holds the
        // root grid.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AutoGridLayoutUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelmeria.android.ui.layout.autogrid.AutoGridLayout) bindings[0]
            );
        // Clears the binding tag on grid so it no longer marks the view as waiting to be mapped;
        // setRootTag then records this binding on the root.
        this.grid.setTag(null);
        setRootTag(root);
        // Forces the first pass to apply the style, even while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so an earlier style bit is dropped; 0x2 alone is enough
                // for executeBindings' 0x3 mask to match.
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
        // Any variable id other than BR.style returns false, which tells the caller that this
        // layout has no such variable.
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // Bit 0x1 marks the style as changed. The views are updated later in executeBindings,
            // so several setStyle calls before that pass end up in one rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the local field count passed to the superclass
        // is 0, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setStyle that arrives mid-pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults take effect when the style is null: every property below is then applied
        // as 0, 0.0f or null.
        float Style_paddingLeft = 0.0f;
        float Style_weight = 0.0f;
        float Style_paddingRight = 0.0f;
        float Style_paddingTop = 0.0f;
        float Style_minWidth = 0.0f;
        android.graphics.drawable.Drawable Style_foreground = null;
        float Style_width = 0.0f;
        float Style_paddingBottom = 0.0f;
        int Style_layoutGravity = 0;
        float Style_minHeight = 0.0f;
        android.graphics.drawable.Drawable Style_background = null;
        float Style_height = 0.0f;
        com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle style = mStyle;

        // Mask 0x3 matches a style change (0x1) or a full invalidation (0x2). For example, after
        // setStyle alone dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the branch runs.
        if ((dirtyFlags & 0x3L) != 0) {

                if (style != null) {
                    // read style.paddingLeft
                    Style_paddingLeft = style.getPaddingLeft();
                    // read style.weight
                    Style_weight = style.getWeight();
                    // read style.paddingRight
                    Style_paddingRight = style.getPaddingRight();
                    // read style.paddingTop
                    Style_paddingTop = style.getPaddingTop();
                    // read style.minWidth
                    Style_minWidth = style.getMinWidth();
                    // read style.width
                    Style_width = style.getWidth();
                    // read style.paddingBottom
                    Style_paddingBottom = style.getPaddingBottom();
                    // read style.foreground
                    Style_foreground = style.getForeground();
                    // read style.layoutGravity
                    Style_layoutGravity = style.getLayoutGravity();
                    // read style.minHeight
                    Style_minHeight = style.getMinHeight();
                    // read style.background
                    Style_background = style.getBackground();
                    // read style.height
                    Style_height = style.getHeight();
                }
        }
        // All twelve properties are reapplied on every pass that reaches this block, even if only
        // some of them differ from the last style.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.grid, Style_width);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.grid, Style_height);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.grid, Style_layoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.grid, Style_weight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.grid, Style_background);
            grid.setForeground(Style_foreground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.grid, Style_minHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.grid, Style_minWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.grid, Style_paddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.grid, Style_paddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.grid, Style_paddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.grid, Style_paddingTop);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2 before any
     * binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
