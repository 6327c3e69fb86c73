/*
 * Binds a CheckboxStyle onto the layout's one CheckBox. setStyle, called directly or through
 * setVariable, stores the style and sets dirty bit 0x1, and invalidateAll sets bit 0x2; each then
 * requests a rebind. executeBindings later takes and clears the flags under the object lock, reads
 * every style value, and writes width, height, gravity, weight, background, foreground and padding
 * onto the view, plus the button tint on API 21 and later.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmeria.ifxshop.BR;

public class CheckboxUiBindingImpl extends CheckboxUiBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // bit 0x1: style changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects the one tagged view of the root into a one-slot array; the null include
     * and id tables mean there are no included layouts and no views found by id alone.
     */
    public CheckboxUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count because no observable fields are watched. It then clears
     * the tag that located the CheckBox, tags the root with this binding and forces a first full
     * bind.
     */
    private CheckboxUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[0]
            );
        this.checkbox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so the initial -1 becomes only the full-rebind
                // bit; a pending 0x1 is dropped because 0x2 already covers it.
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
        // Only BR.style is handled; any other id returns false so the caller knows the variable is
        // not part of this layout.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.input.checkbox.CheckboxStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.input.checkbox.CheckboxStyle Style) {
        this.mStyle = Style;
        // The flag is raised after the field is written, so a bind that already cleared the flags
        // is followed by another one that reads the new style.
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
            // Reading and zeroing the flags together means a setStyle arriving during the apply
            // sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.pelmeria.android.ui.input.checkbox.CheckboxStyle Style = mStyle;
        float stylePaddingLeft = 0.0f;
        float styleWeight = 0.0f;
        float stylePaddingRight = 0.0f;
        float stylePaddingTop = 0.0f;
        android.content.res.ColorStateList styleColor = null;
        float styleWidth = 0.0f;
        float stylePaddingBottom = 0.0f;
        android.graphics.drawable.Drawable styleForeground = null;
        int styleLayoutGravity = 0;
        android.graphics.drawable.Drawable styleBackground = null;
        float styleHeight = 0.0f;

        // Mask 0x3 tests both bits: after only setStyle the flags are 0x1, and 0x1 & 0x3 = 1, so
        // the style is read; after invalidateAll, 0x2 & 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style the locals keep 0 and null and are still applied below, so
                // width, height, padding and weight go to 0 and background, foreground and tint go
                // to null.
                if (Style != null) {
                    // read style.paddingLeft
                    stylePaddingLeft = Style.getPaddingLeft();
                    // read style.weight
                    styleWeight = Style.getWeight();
                    // read style.paddingRight
                    stylePaddingRight = Style.getPaddingRight();
                    // read style.paddingTop
                    stylePaddingTop = Style.getPaddingTop();
                    // read style.color
                    styleColor = Style.getColor();
                    // read style.width
                    styleWidth = Style.getWidth();
                    // read style.paddingBottom
                    stylePaddingBottom = Style.getPaddingBottom();
                    // read style.foreground
                    styleForeground = Style.getForeground();
                    // read style.layoutGravity
                    styleLayoutGravity = Style.getLayoutGravity();
                    // read style.background
                    styleBackground = Style.getBackground();
                    // read style.height
                    styleHeight = Style.getHeight();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.checkbox, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.checkbox, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.checkbox, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.checkbox, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.checkbox, styleBackground);
            this.checkbox.setForeground(styleForeground);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.checkbox, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.checkbox, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.checkbox, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.checkbox, stylePaddingTop);
                // setButtonTintList exists only from API 21, so older builds skip the tint.
                if(getBuildSdkInt() >= 21) {
            this.checkbox.setButtonTintList(styleColor);
                }
        }
    }
}
