/*
 * Binds a TextStyle and a CharSequence onto the single TextView that forms the text_ui layout.
 * setText, setStyle and invalidateAll each set their own bit in mDirtyFlags (0x1, 0x2 and 0x4) and
 * request a rebind. executeBindings then takes and clears the bits under the lock. Style
 * attributes are rewritten only when bit 0x2 or 0x4 is set, and the text only when bit 0x1 or 0x4
 * is set, so changing one variable leaves the other's effects on the view alone.
 */
package com.pelmeria.ifxshop.databinding;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.style.bindings.TextViewBindings;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.ifxshop.BR;

public class TextUiBindingImpl extends TextUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The TextView is itself the root and has no id-tagged children, so both lookup tables are
     * null.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public TextUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: index 0 is the root TextView, passed up as textLabel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TextUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        // Clearing the tag removes the layout marker left for view mapping; setRootTag then
        // attaches this binding to the root.
        this.textLabel.setTag(null);
        setRootTag(root);
        // The initial full invalidation applies both text and style, even while both are still
        // null.
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of OR-ing it in. Because 0x4 lies inside both masks 0x6 and 0x5, any
     * text or style bit dropped here is still covered.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, or from any setter call, until executeBindings zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends BR.text and BR.style to their setters and returns false for any other id. A value of
     * the wrong type fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.text == variableId) {
            setText((CharSequence) variable);
        }
        else if (BR.style == variableId) {
            setStyle((TextStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the text, sets bit 0x1, notifies observers of BR.text and requests a rebind, which
     * reads mText when it runs.
     */
    @Override
    public void setText(@Nullable CharSequence Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    /**
     * Follows the same pattern with bit 0x2 and BR.style. A null style is allowed and makes the
     * next pass write the default values.
     */
    @Override
    public void setStyle(@Nullable TextStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags in one locked step means a setter running during this pass
        // sets a fresh bit and makes its own rebind request, rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass works from the same pair
        // even if a setter runs meanwhile.
        CharSequence text = mText;
        TextStyle style = mStyle;
        // These defaults are what a null style writes. They include maxLines and minLines 0, a
        // null typeface and a null ellipsize; all of them but a null text colour are pushed onto
        // the view.
        float styleWeight = 0;
        float styleMinHeight = 0;
        float styleTextSize = 0;
        float styleMaxHeight = 0;
        float stylePaddingBottom = 0;
        int styleGravity = 0;
        float styleWidth = 0;
        float stylePaddingTop = 0;
        float stylePaddingRight = 0;
        float stylePaddingLeft = 0;
        boolean styleStrikeThrough = false;
        float styleHeight = 0;
        int styleLayoutGravity = 0;
        Drawable styleForeground = null;
        ColorStateList styleTextColor = null;
        float styleMaxWidth = 0;
        int styleMinLines = 0;
        float styleMinWidth = 0;
        int styleHyphenationFrequency = 0;
        boolean styleTextAllCaps = false;
        Typeface styleTypeface = null;
        int styleMaxLines = 0;
        TextUtils.TruncateAt styleEllipsize = null;
        Drawable styleBackground = null;

        // Mask 0x6 covers style (0x2) and full invalidation (0x4). After only setText the flags
        // are 0x1, and 0x1 & 0x6 = 0 skips this block.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null style no getter is called and every local keeps its default.
                if (style != null) {
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.textSize
                    styleTextSize = style.getTextSize();
                    // read style.maxHeight
                    styleMaxHeight = style.getMaxHeight();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.gravity
                    styleGravity = style.getGravity();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.strikeThrough
                    styleStrikeThrough = style.getStrikeThrough();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.textColor
                    styleTextColor = style.getTextColor();
                    // read style.maxWidth
                    styleMaxWidth = style.getMaxWidth();
                    // read style.minLines
                    styleMinLines = style.getMinLines();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.hyphenationFrequency
                    styleHyphenationFrequency = style.getHyphenationFrequency();
                    // read style.textAllCaps
                    styleTextAllCaps = style.getTextAllCaps();
                    // read style.typeface
                    styleTypeface = style.getTypeface();
                    // read style.maxLines
                    styleMaxLines = style.getMaxLines();
                    // read style.ellipsize
                    styleEllipsize = style.getEllipsize();
                    // read style.background
                    styleBackground = style.getBackground();
                }
        }
        // All style attributes are written together with no per-attribute tracking, so a new style
        // that differs in one value still rewrites all of them.
        if ((dirtyFlags & 0x6L) != 0) {
            // api TextViewBindings#setStrikeThrough
            TextViewBindings.setStrikeThrough(this.textLabel, styleStrikeThrough);
            // api CustomBindings#setLayoutWidth
            CustomBindings.setLayoutWidth(this.textLabel, styleWidth);
            // api CustomBindings#setLayoutHeight
            CustomBindings.setLayoutHeight(this.textLabel, styleHeight);
            // api CustomBindings#setLayoutGravity
            CustomBindings.setLayoutGravity(this.textLabel, styleLayoutGravity);
            // api CustomBindings#setLayoutWeight
            CustomBindings.setLayoutWeight(this.textLabel, styleWeight);
            // api ViewBindingAdapter#setBackground
            ViewBindingAdapter.setBackground(this.textLabel, styleBackground);
            // These go straight to the TextView's own setters; a null ellipsize turns ellipsizing
            // off, and line counts of 0 are passed as given.
            this.textLabel.setEllipsize(styleEllipsize);
            this.textLabel.setForeground(styleForeground);
            this.textLabel.setGravity(styleGravity);
            this.textLabel.setHyphenationFrequency(styleHyphenationFrequency);
            // api CustomBindings#setMaxWidth
            CustomBindings.setMaxWidth(this.textLabel, styleMaxWidth);
            // api CustomBindings#setMaxHeight
            CustomBindings.setMaxHeight(this.textLabel, styleMaxHeight);
            this.textLabel.setMaxLines(styleMaxLines);
            // api CustomBindings#setMinWidth
            CustomBindings.setMinWidth(this.textLabel, styleMinWidth);
            // api CustomBindings#setMinHeight
            CustomBindings.setMinHeight(this.textLabel, styleMinHeight);
            this.textLabel.setMinLines(styleMinLines);
            // A null colour leaves the TextView's current colour in place, so switching to a style
            // without a colour keeps the last colour applied.
            if (styleTextColor != null) {
                this.textLabel.setTextColor(styleTextColor);
            }
            // api TextViewBindings#setTypeFace
            TextViewBindings.setTypeFace(this.textLabel, styleTypeface);
            // api CustomBindings#setPaddingBottom
            CustomBindings.setPaddingBottom(this.textLabel, stylePaddingBottom);
            // api CustomBindings#setPaddingLeft
            CustomBindings.setPaddingLeft(this.textLabel, stylePaddingLeft);
            // api CustomBindings#setPaddingRight
            CustomBindings.setPaddingRight(this.textLabel, stylePaddingRight);
            // api CustomBindings#setPaddingTop
            CustomBindings.setPaddingTop(this.textLabel, stylePaddingTop);
            // api TextViewBindings#setTextSizeDp
            TextViewBindings.setTextSizeDp(this.textLabel, styleTextSize);
            // setAllCaps is called only when the binding's build SDK is 14 or higher; below that
            // the caps setting is not applied.
            if(getBuildSdkInt() >= 14) {
                this.textLabel.setAllCaps(styleTextAllCaps);
            }
        }
        // Mask 0x5 covers text (0x1) and full invalidation (0x4). After only setStyle the flags
        // are 0x2, and 0x2 & 0x5 = 0 leaves the text as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            // api TextViewBindingAdapter#setText
            TextViewBindingAdapter.setText(this.textLabel, text);
        }
    }

    /**
     * No observable fields are registered, so no field change can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): style
        flag 2 (0x4L): null
    flag mapping end*/
}
