/*
 * Applies three style objects to the views of the assortment title. A setter stores its style,
 * sets its dirty bit and requests a rebind. executeBindings later takes and clears the bits under
 * the lock and restyles only the views whose bits are set. Bit 0x8 is set only by invalidateAll,
 * and every check includes it, so a full invalidation, as at construction, restyles all three
 * views.
 */
package com.pelmeria.wholesale.databinding;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.style.bindings.TextViewBindings;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.wholesale.BR;
import com.pelmeria.wholesale.R;

/**
 * Each of the three style variables has its own dirty bit, so each view is restyled only when its
 * own style changes. The texts come from the layout.
 */
public class LegacyWorldAssortmentTitleBindingImpl extends LegacyWorldAssortmentTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // catalogAll binds nothing itself, so it is found by id rather than by tag.
        sViewsWithIds.put(R.id.catalogAll, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView3;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x8,
     * which still marks every view for the first bind.
     */
    private long mDirtyFlags = -1L;

    public LegacyWorldAssortmentTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the root, 1 the title, 2 the action text, 3 the chevron and 4 catalogAll.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LegacyWorldAssortmentTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags served only for mapBindings to find the views, and they are cleared once the
        // views are held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can find the binding from that
        // view.
        setRootTag(root);
        // Marks all views for binding, so the first bind styles them even if no setter is ever
        // called. Null styles then give the defaults of applyTextStyle and zero sizes for the
        // chevron.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: pending per-style bits are replaced by 0x8,
                // which every check in executeBindings covers anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit, including 0x8 from invalidateAll, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.titleStyle == variableId) {
            setTitleStyle((TextStyle) variable);
        }
        else if (BR.actionStyle == variableId) {
            setActionStyle((TextStyle) variable);
        }
        else if (BR.chevronStyle == variableId) {
            setChevronStyle((ImageStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitleStyle(@Nullable TextStyle TitleStyle) {
        // The field is set first, then the bit, then the rebind, so the pending bind reads the new
        // style. Setting the same style again still marks the title view dirty.
        this.mTitleStyle = TitleStyle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding learn that titleStyle changed, and requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(BR.titleStyle);
        super.requestRebind();
    }
    public void setActionStyle(@Nullable TextStyle ActionStyle) {
        this.mActionStyle = ActionStyle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.actionStyle);
        super.requestRebind();
    }
    public void setChevronStyle(@Nullable ImageStyle ChevronStyle) {
        this.mChevronStyle = ChevronStyle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.chevronStyle);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared in one locked step. A setter that runs during the bind
        // sets a fresh bit and requests its own rebind, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x9 is the title bit 0x1 plus the invalidate bit 0x8. Example: after only setActionStyle
        // the flags are 0x2, so 0x2 & 0x9 = 0 skips the title, while 0x2 & 0xa = 0x2 restyles the
        // action text.
        if ((dirtyFlags & 0x9L) != 0) {
            applyTextStyle(this.mboundView1, mTitleStyle);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            applyTextStyle(this.mboundView2, mActionStyle);
        }
        // 0xc is the chevron bit 0x4 plus 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            ImageStyle chevronStyle = mChevronStyle;
            float chevronStyleWidth = 0;
            float chevronStyleHeight = 0;
            float chevronStylePaddingLeft = 0;
            float chevronStylePaddingTop = 0;
            float chevronStylePaddingRight = 0;
            float chevronStylePaddingBottom = 0;
            ColorStateList chevronStyleTint = null;
            // A null chevron style leaves every value at its default: zero width, height and
            // padding, and a null tint.
            if (chevronStyle != null) {
                chevronStyleWidth = chevronStyle.getWidth();
                chevronStyleHeight = chevronStyle.getHeight();
                chevronStylePaddingLeft = chevronStyle.getPaddingLeft();
                chevronStylePaddingTop = chevronStyle.getPaddingTop();
                chevronStylePaddingRight = chevronStyle.getPaddingRight();
                chevronStylePaddingBottom = chevronStyle.getPaddingBottom();
                chevronStyleTint = chevronStyle.getTint();
            }
            CustomBindings.setLayoutWidth(this.mboundView3, chevronStyleWidth);
            CustomBindings.setLayoutHeight(this.mboundView3, chevronStyleHeight);
            CustomBindings.setPaddingLeft(this.mboundView3, chevronStylePaddingLeft);
            CustomBindings.setPaddingTop(this.mboundView3, chevronStylePaddingTop);
            CustomBindings.setPaddingRight(this.mboundView3, chevronStylePaddingRight);
            CustomBindings.setPaddingBottom(this.mboundView3, chevronStylePaddingBottom);
            // The tint goes to CustomBindings even when null, unlike the text colour in
            // applyTextStyle.
            CustomBindings.setImageViewTint(this.mboundView3, chevronStyleTint);
        }
    }

    /**
     * Title and action text take the same attributes, so one helper applies either style. A null
     * style gives zero padding, size 0 and the default typeface, and keeps the text colour.
     */
    private static void applyTextStyle(TextView view, @Nullable TextStyle style) {
        float stylePaddingLeft = 0;
        float stylePaddingTop = 0;
        float stylePaddingRight = 0;
        float stylePaddingBottom = 0;
        float styleTextSize = 0;
        ColorStateList styleTextColor = null;
        Typeface styleTypeface = null;
        if (style != null) {
            stylePaddingLeft = style.getPaddingLeft();
            stylePaddingTop = style.getPaddingTop();
            stylePaddingRight = style.getPaddingRight();
            stylePaddingBottom = style.getPaddingBottom();
            styleTextSize = style.getTextSize();
            styleTextColor = style.getTextColor();
            styleTypeface = style.getTypeface();
        }
        CustomBindings.setPaddingLeft(view, stylePaddingLeft);
        CustomBindings.setPaddingTop(view, stylePaddingTop);
        CustomBindings.setPaddingRight(view, stylePaddingRight);
        CustomBindings.setPaddingBottom(view, stylePaddingBottom);
        TextViewBindings.setTextSizeDp(view, styleTextSize);
        if (styleTextColor != null) {
            // TextView.setTextColor(ColorStateList) rejects null.
            view.setTextColor(styleTextColor);
        }
        // The typeface is applied even when null; the text colour is the only attribute skipped
        // for a null style.
        TextViewBindings.setTypeFace(view, styleTypeface);
    }
    /* flag mapping
        flag 0 (0x1L): titleStyle
        flag 1 (0x2L): actionStyle
        flag 2 (0x4L): chevronStyle
        flag 3 (0x8L): null
    flag mapping end*/
}
