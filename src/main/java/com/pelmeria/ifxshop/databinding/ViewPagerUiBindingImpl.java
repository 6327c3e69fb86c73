/*
 * Pushes a ViewPagerStyle onto a single view pager: size, gravity, weight, background, foreground,
 * min sizes and padding. setStyle or setVariable stores the style, sets dirty bit 0x1 and requests
 * a rebind. invalidateAll sets bit 0x2. executeBindings snapshots and clears the mask under the
 * instance lock, reads twelve properties from one style reference and applies them all in one
 * block. No observable fields are tracked.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmeria.android.ui.viewpager.ViewPagerStyle;
import com.pelmeria.ifxshop.BR;

public class ViewPagerUiBindingImpl extends ViewPagerUiBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Initial -1 is replaced by 0x2 in the constructor's invalidateAll before any rebind reads it.
     */
    private long mDirtyFlags = -1L;

    public ViewPagerUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 sizes the bindings array to hold only the view pager in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewPagerUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.IfxViewPager) bindings[0]
            );
        // Clears the binding tag once the view is captured.
        this.viewPager.setTag(null);
        setRootTag(root);
        // Guarantees one initial pass that applies default values even if no style is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment; dropping a pending 0x1 is harmless because 0x2 already passes
                // the 0x3 mask.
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
        // Only the style id is accepted; another id returns false, and a wrong object type throws
        // ClassCastException.
        if (BR.style == variableId) {
            setStyle((ViewPagerStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable ViewPagerStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // OR keeps a pending invalidation bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing observable is watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets a concurrent setStyle leave a fresh bit that schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float styleWeight = 0;
        float stylePaddingRight = 0;
        android.graphics.drawable.Drawable styleBackground = null;
        float stylePaddingTop = 0;
        float styleMinWidth = 0;
        float stylePaddingBottom = 0;
        float stylePaddingLeft = 0;
        int styleLayoutGravity = 0;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleMinHeight = 0;
        float styleWidth = 0;
        float styleHeight = 0;
        ViewPagerStyle Style = mStyle;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null style leaves all locals at defaults, so the pager receives 0 sizes, 0
                // padding and null drawables.
                if (Style != null) {
                    // read Style.weight
                    styleWeight = Style.getWeight();
                    // read Style.paddingRight
                    stylePaddingRight = Style.getPaddingRight();
                    // read Style.background
                    styleBackground = Style.getBackground();
                    // read Style.paddingTop
                    stylePaddingTop = Style.getPaddingTop();
                    // read Style.minWidth
                    styleMinWidth = Style.getMinWidth();
                    // read Style.paddingBottom
                    stylePaddingBottom = Style.getPaddingBottom();
                    // read Style.paddingLeft
                    stylePaddingLeft = Style.getPaddingLeft();
                    // read Style.layoutGravity
                    styleLayoutGravity = Style.getLayoutGravity();
                    // read Style.foreground
                    styleForeground = Style.getForeground();
                    // read Style.minHeight
                    styleMinHeight = Style.getMinHeight();
                    // read Style.width
                    styleWidth = Style.getWidth();
                    // read Style.height
                    styleHeight = Style.getHeight();
                }
        }
        // Example: a mask of 0x1 after setStyle gives 0x1 & 0x3 = 1, so all twelve values are
        // applied together.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.viewPager, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.viewPager, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.viewPager, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.viewPager, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewPager, styleBackground);
            this.viewPager.setForeground(styleForeground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.viewPager, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.viewPager, styleMinWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.viewPager, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.viewPager, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.viewPager, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.viewPager, stylePaddingTop);
        }
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
