/*
 * Applies a ButtonStyle and a label text to the MaterialButton, tracking the two inputs separately
 * so that changing one does not reapply the other. Each setter stores its value, sets its own
 * dirty bit (0x1 for text, 0x2 for style) and requests a rebind; invalidateAll sets 0x4, which
 * stands for both. executeBindings takes and clears the flags under the lock. It then runs the
 * style block when 0x2 or 0x4 is set, and the text block when 0x1 or 0x4 is set. Nullable style
 * values such as minWidth, margin and padding are turned into plain floats, with null read as 0.
 */
package com.pelmeria.ifxshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.BR;

public class ButtonUiBindingImpl extends ButtonUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ButtonUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough because the MaterialButton root is the only bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ButtonUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[0]
            );
        // Removes the binding tag from the button once it has been mapped; setRootTag then ties
        // this binding to the root view.
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches both the 0x6 style mask and the 0x5 text mask, so the first
                // pass applies everything.
                mDirtyFlags = 0x4L;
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
        // Checks text first, then style; any other id returns false and leaves both inputs
        // untouched.
        boolean variableSet = true;
        if (BR.text == variableId) {
            setText((java.lang.CharSequence) variable);
        }
        else if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.button.ButtonStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable java.lang.CharSequence Text) {
        this.mText = Text;
        synchronized(this) {
            // Bit 0x1 belongs to text only, so a text change by itself skips the style block in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.button.ButtonStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // Bit 0x2 belongs to style only. For example, setStyle alone leaves dirtyFlags at 0x2,
            // and 0x2 & 0x5 = 0, so the text is not reapplied.
            mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under the lock keeps a setter call made during the
            // pass for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.CharSequence text = mText;
        // The boxed Float values stay null unless the style supplies them, and safeUnbox later
        // turns null into 0.0f; the plain floats simply start at 0.0f.
        java.lang.Float Style_maxWidth = null;
        float Style_weight = 0.0f;
        com.pelmeria.android.style.Padding Style_padding = null;
        com.pelmeria.android.style.Padding Style_margin = null;
        java.lang.Float Style_minWidth = null;
        android.content.res.ColorStateList Style_backgroundTint = null;
        float Style_width = 0.0f;
        com.pelmeria.android.ui.button.ButtonStyle style = mStyle;
        float Style_margin_left = 0.0f;
        float Style_margin_right = 0.0f;
        float Style_margin_bottom = 0.0f;
        java.lang.Float Style_minHeight = null;
        float Style_margin_top = 0.0f;
        float androidxDatabindingViewDataBindingSafeUnboxStyleMinWidth = 0.0f;
        float Style_padding_top = 0.0f;
        float Style_padding_right = 0.0f;
        float Style_padding_bottom = 0.0f;
        float Style_height = 0.0f;
        float Style_padding_left = 0.0f;
        float androidxDatabindingViewDataBindingSafeUnboxStyleMaxHeight = 0.0f;
        java.lang.Float Style_maxHeight = null;
        float androidxDatabindingViewDataBindingSafeUnboxStyleMaxWidth = 0.0f;
        float androidxDatabindingViewDataBindingSafeUnboxStyleMinHeight = 0.0f;

        // Runs on a style change or a full invalidation: 0x2 & 0x6 and 0x4 & 0x6 are non-zero,
        // while 0x1 & 0x6 is zero.
        if ((dirtyFlags & 0x6L) != 0) {

                if (style != null) {
                    // read style.maxWidth
                    Style_maxWidth = style.getMaxWidth();
                    // read style.margin
                    Style_margin = style.getMargin();
                    // read style.weight
                    Style_weight = style.getWeight();
                    // read style.minWidth
                    Style_minWidth = style.getMinWidth();
                    // read style.padding
                    Style_padding = style.getPadding();
                    // read style.width
                    Style_width = style.getWidth();
                    // read style.minHeight
                    Style_minHeight = style.getMinHeight();
                    // read style.maxHeight
                    Style_maxHeight = style.getMaxHeight();
                    // read style.height
                    Style_height = style.getHeight();
                    // read style.backgroundTint
                    Style_backgroundTint = style.getBackgroundTint();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(style.minWidth)
                androidxDatabindingViewDataBindingSafeUnboxStyleMinWidth = androidx.databinding.ViewDataBinding.safeUnbox(Style_minWidth);
                // read androidx.databinding.ViewDataBinding.safeUnbox(style.minHeight)
                androidxDatabindingViewDataBindingSafeUnboxStyleMinHeight = androidx.databinding.ViewDataBinding.safeUnbox(Style_minHeight);
                // read androidx.databinding.ViewDataBinding.safeUnbox(style.maxHeight)
                androidxDatabindingViewDataBindingSafeUnboxStyleMaxHeight = androidx.databinding.ViewDataBinding.safeUnbox(Style_maxHeight);
                // read androidx.databinding.ViewDataBinding.safeUnbox(style.maxWidth)
                androidxDatabindingViewDataBindingSafeUnboxStyleMaxWidth = androidx.databinding.ViewDataBinding.safeUnbox(Style_maxWidth);
                // Margin and padding are objects that may be null even when the style is not; in
                // that case their four sides keep 0.0f.
                if (Style_margin != null) {
                    // read style.margin.left
                    Style_margin_left = Style_margin.left;
                    // read style.margin.right
                    Style_margin_right = Style_margin.right;
                    // read style.margin.bottom
                    Style_margin_bottom = Style_margin.bottom;
                    // read style.margin.top
                    Style_margin_top = Style_margin.top;
                }
                if (Style_padding != null) {
                    // read style.padding.top
                    Style_padding_top = Style_padding.top;
                    // read style.padding.right
                    Style_padding_right = Style_padding.right;
                    // read style.padding.bottom
                    Style_padding_bottom = Style_padding.bottom;
                    // read style.padding.left
                    Style_padding_left = Style_padding.left;
                }
        }
        // Every style property is reapplied on each pass that reaches this block, including the
        // zeros that come from a null style or a null margin or padding.
        if ((dirtyFlags & 0x6L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.button, Style_width);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.button, Style_height);
            // The style's left margin feeds the start setter and its right margin feeds the end
            // setter; top and bottom keep their names.
            com.pelmeria.android.style.bindings.MarginBindings.setMarginStart(this.button, Style_margin_left);
            com.pelmeria.android.style.bindings.MarginBindings.setMarginTop(this.button, Style_margin_top);
            com.pelmeria.android.style.bindings.MarginBindings.setMarginEnd(this.button, Style_margin_right);
            com.pelmeria.android.style.bindings.MarginBindings.setMarginBottom(this.button, Style_margin_bottom);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.button, Style_weight);
            // Max and min sizes receive the unboxed values, so a missing value arrives as 0.0f
            // rather than null.
            com.pelmeria.android.style.CustomBindings.setMaxWidth(this.button, androidxDatabindingViewDataBindingSafeUnboxStyleMaxWidth);
            com.pelmeria.android.style.CustomBindings.setMaxHeight(this.button, androidxDatabindingViewDataBindingSafeUnboxStyleMaxHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.button, androidxDatabindingViewDataBindingSafeUnboxStyleMinWidth);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.button, androidxDatabindingViewDataBindingSafeUnboxStyleMinHeight);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.button, Style_padding_bottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.button, Style_padding_left);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.button, Style_padding_right);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.button, Style_padding_top);
            // The tint list is set only when the build reports API 21 or higher; on older builds
            // the style's backgroundTint is not applied.
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                button.setBackgroundTintList(Style_backgroundTint);
            }
        }
        // Runs on a text change or a full invalidation: 0x1 & 0x5 and 0x4 & 0x5 are non-zero,
        // while a style-only pass (0x2 & 0x5 = 0) skips it.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, text);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
