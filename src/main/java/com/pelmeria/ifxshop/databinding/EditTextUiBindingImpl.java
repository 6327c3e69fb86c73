/*
 * Applies an EditTextStyle across two views of the layout. Layout-level values go to the
 * TextInputLayout: size, gravity, weight, minimum size, end icon mode and text size. Text, line,
 * typeface, background, foreground and padding values go to the TextInputEditText. setStyle marks
 * bit 0x1 and invalidateAll sets bit 0x2, and each requests a rebind. executeBindings then takes
 * and clears the flags under the lock, reads every style value and writes them in a fixed order.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmeria.ifxshop.BR;

public class EditTextUiBindingImpl extends EditTextUiBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // bit 0x1: style changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;

    /**
     * Two views are mapped: slot 0 becomes the TextInputLayout and slot 1 the TextInputEditText,
     * matching the casts in the private constructor.
     */
    public EditTextUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EditTextUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            );
        // Both mapping tags are cleared before the root is tagged with this binding and a first
        // full bind is forced.
        this.editLayout.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with the full-rebind bit alone.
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
        // Only BR.style is handled and other ids return false; a non-null object of another type
        // fails the cast.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.input.edittext.EditTextStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.input.edittext.EditTextStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // Raised after mStyle is written, so a bind that already cleared the flags is followed
            // by one that sees the new style.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because the binding watches no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and resetting the flags in one locked block keeps a concurrent setStyle from
            // being lost, because its bit survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.text.TextUtils.TruncateAt styleEllipsize = null;
        boolean styleStrikeThrough = false;
        android.graphics.Typeface styleTypeface = null;
        boolean styleTextAllCaps = false;
        com.pelmeria.android.ui.input.edittext.EditTextStyle Style = mStyle;
        float stylePaddingLeft = 0.0f;
        float styleWeight = 0.0f;
        float styleWidth = 0.0f;
        float stylePaddingBottom = 0.0f;
        float styleMinHeight = 0.0f;
        int styleMaxLines = 0;
        int styleEndIconMode = 0;
        android.graphics.drawable.Drawable styleForeground = null;
        int styleLayoutGravity = 0;
        float styleMinWidth = 0.0f;
        int styleHyphenationFrequency = 0;
        android.graphics.drawable.Drawable styleBackground = null;
        boolean styleSingleLine = false;
        float styleHeight = 0.0f;
        int styleMinLines = 0;
        float stylePaddingRight = 0.0f;
        float styleTextSize = 0.0f;
        float stylePaddingTop = 0.0f;
        android.content.res.ColorStateList styleTextColor = null;
        int styleGravity = 0;

        // Either bit triggers the reads; for example the flags are 0x1 after setStyle, and 0x1 &
        // 0x3 = 1. With flags of 0, nothing is read or applied.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style every value stays at its default. For example maxLines and
                // minLines are 0, singleLine is false, and textColor and typeface are null, and
                // all of these except a null textColor are applied below.
                if (Style != null) {
                    // read style.ellipsize
                    styleEllipsize = Style.getEllipsize();
                    // read style.paddingLeft
                    stylePaddingLeft = Style.getPaddingLeft();
                    // read style.strikeThrough
                    styleStrikeThrough = Style.getStrikeThrough();
                    // read style.typeface
                    styleTypeface = Style.getTypeface();
                    // read style.weight
                    styleWeight = Style.getWeight();
                    // read style.hyphenationFrequency
                    styleHyphenationFrequency = Style.getHyphenationFrequency();
                    // read style.textSize
                    styleTextSize = Style.getTextSize();
                    // read style.paddingTop
                    stylePaddingTop = Style.getPaddingTop();
                    // read style.width
                    styleWidth = Style.getWidth();
                    // read style.paddingBottom
                    stylePaddingBottom = Style.getPaddingBottom();
                    // read style.foreground
                    styleForeground = Style.getForeground();
                    // read style.layoutGravity
                    styleLayoutGravity = Style.getLayoutGravity();
                    // read style.textAllCaps
                    styleTextAllCaps = Style.getTextAllCaps();
                    // read style.singleLine
                    styleSingleLine = Style.isSingleLine();
                    // read style.background
                    styleBackground = Style.getBackground();
                    // read style.minLines
                    styleMinLines = Style.getMinLines();
                    // read style.endIconMode
                    styleEndIconMode = Style.getEndIconMode();
                    // read style.height
                    styleHeight = Style.getHeight();
                    // read style.textColor
                    styleTextColor = Style.getTextColor();
                    // read style.minHeight
                    styleMinHeight = Style.getMinHeight();
                    // read style.paddingRight
                    stylePaddingRight = Style.getPaddingRight();
                    // read style.minWidth
                    styleMinWidth = Style.getMinWidth();
                    // read style.gravity
                    styleGravity = Style.getGravity();
                    // read style.maxLines
                    styleMaxLines = Style.getMaxLines();
                }
        }
        // Same test as above, so the reading and the applying always happen together.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.editLayout, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.editLayout, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.editLayout, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.editLayout, styleWeight);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.editLayout, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.editLayout, styleMinWidth);
            this.editLayout.setEndIconMode(styleEndIconMode);
            // The text size goes to the layout through a dp-based helper, not to the edit text
            // itself.
            com.google.android.material.textfield.TextInputLayoutBindings.setFontSizeDp(this.editLayout, styleTextSize);
            com.pelmeria.android.style.bindings.TextViewBindings.setStrikeThrough(this.editText, styleStrikeThrough);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.editText, styleBackground);
            this.editText.setEllipsize(styleEllipsize);
            this.editText.setForeground(styleForeground);
            this.editText.setGravity(styleGravity);
            this.editText.setHyphenationFrequency(styleHyphenationFrequency);
            this.editText.setMaxLines(styleMaxLines);
            this.editText.setMinLines(styleMinLines);
            // On the platform TextView, setSingleLine also changes the line limit, so calling it
            // after setMaxLines lets it override the maxLines just applied.
            this.editText.setSingleLine(styleSingleLine);
            // A null text color is skipped, which leaves the view's current color in place rather
            // than clearing it.
            if (styleTextColor != null) {
                this.editText.setTextColor(styleTextColor);
            }
            com.pelmeria.android.style.bindings.TextViewBindings.setTypeFace(this.editText, styleTypeface);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.editText, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.editText, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.editText, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.editText, stylePaddingTop);
                // setAllCaps is guarded by an API 14 check, so builds below that keep their
                // existing caps setting.
                if(getBuildSdkInt() >= 14) {
            this.editText.setAllCaps(styleTextAllCaps);
                }
        }
    }
}
