/*
 * Applies a CaretCellStyle to the root container of a cell that also holds a caret image. The flow
 * matches the other style bindings: setStyle stores the style, sets bit 0x1 and requests a rebind,
 * and invalidateAll sets 0x2 to force a full pass. executeBindings takes and clears the flags
 * under the lock, reads all twelve style properties when either bit is set, and applies them to
 * container only. The caret is looked up by its id and is left unstyled.
 */
package com.pelmeria.ifxshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.BR;
import com.pelmeria.ifxshop.R;

public class CaretCellUiBindingImpl extends CaretCellUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the caret is looked up by id; mapBindings stores it at index 1, and index 0 is kept
        // for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.caret, 1);
    }

    public CaretCellUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 for the root container and index 1 for the caret.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CaretCellUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Only the container's tag is cleared, because the caret is found by its id rather than by
        // a binding tag.
        this.container.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the container gets its properties even before any style is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright, which drops a pending 0x1; the 0x3 mask in executeBindings
                // still matches.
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
        boolean variableSet = true;
        // Only BR.style is accepted; for any other id the method returns false and sets nothing.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.cell.caret.CaretCellStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.cell.caret.CaretCellStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // Marks the style as changed; several calls before the next pass lead to a single
            // rebind that uses the last style.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked (the local field count is 0), so field changes never
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together under the lock keeps a style set during the
            // pass for the following pass.
            mDirtyFlags = 0;
        }
        // When the style is null these defaults are what gets applied: zero sizes, zero padding,
        // gravity 0 and null drawables.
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
        com.pelmeria.android.ui.cell.caret.CaretCellStyle style = mStyle;

        // Mask 0x3 covers both bits; for example, after invalidateAll dirtyFlags is 0x2, and 0x2 &
        // 0x3 = 0x2, so the branch runs.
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
        // Applies every property to the container on each qualifying pass; the caret is never
        // touched here.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.container, Style_width);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.container, Style_height);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.container, Style_layoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.container, Style_weight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, Style_background);
            container.setForeground(Style_foreground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.container, Style_minHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.container, Style_minWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.container, Style_paddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.container, Style_paddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.container, Style_paddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.container, Style_paddingTop);
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
