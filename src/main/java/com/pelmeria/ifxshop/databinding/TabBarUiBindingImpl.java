/*
 * Binds a TabBarStyle onto the single CustomTabLayout that forms the whole layout, copying its
 * size, gravity, weight, padding, clipping, background, foreground and tab indicator settings.
 * setStyle and invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object's lock, reads every style getter once and
 * pushes the values to the view. Style changes reach the view only through that rebind pass.
 */
package com.pelmeria.ifxshop.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.style.bindings.TabBarBindings;
import com.pelmeria.android.ui.tab.CustomTabLayout;
import com.pelmeria.android.ui.tabbar.TabBarStyle;
import com.pelmeria.ifxshop.BR;

public class TabBarUiBindingImpl extends TabBarUiBinding {

    /**
     * There are no included layouts and no child views with ids, and only the root view is
     * tracked, so both lookup tables are null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * mapBindings walks the inflated view tree into a one-slot array whose slot 0 is the root.
     */
    public TabBarUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root, cast to CustomTabLayout and handed to the superclass as layout_2. A
     * local field count of 0 means no observable objects are watched.
     */
    private TabBarUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomTabLayout) bindings[0]
            );
        // Clearing the tag removes the layout marker left for view mapping; setRootTag then
        // attaches this binding to the root view.
        this.layout_2.setTag(null);
        setRootTag(root);
        // Forces one full bind pass, so the view gets the style's values, or the null-style
        // defaults, even if setStyle is never called.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, which drops any pending style bit. Both bits fall under
     * the 0x3 mask in executeBindings, so the style is still applied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from construction, or from any setStyle call, until executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.style is accepted and any other id returns false. A value of the wrong type for
     * style fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((TabBarStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the style, sets bit 0x1, notifies observers of BR.style and requests a rebind. The
     * rebind reads mStyle when it runs, so it applies whichever style was stored last.
     */
    @Override
    public void setStyle(@Nullable TabBarStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    /**
     * Copying and zeroing the flags in one locked step means a setStyle arriving during the pass
     * sets a fresh bit and makes its own rebind request instead of being wiped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TabBarStyle style = mStyle;
        // With a null style every local keeps these defaults, and they are still passed to every
        // setter below: zero for sizes, padding and indicator values, 0 for gravity and mode, null
        // drawables, and clipping off.
        float styleWeight = 0;
        float styleMinHeight = 0;
        float styleTabIndicatorHeight = 0;
        int styleTabGravity = 0;
        int styleTabIndicatorColor = 0;
        float styleHeight = 0;
        float stylePaddingBottom = 0;
        float stylePaddingTop = 0;
        float stylePaddingRight = 0;
        float stylePaddingLeft = 0;
        int styleLayoutGravity = 0;
        boolean styleClipChildren = false;
        boolean styleClipToPadding = false;
        Drawable styleForeground = null;
        float styleMinWidth = 0;
        int styleMode = 0;
        float styleWidth = 0;
        Drawable styleBackground = null;

        // Bit 0x1 (style set) and bit 0x2 (full invalidation) both need the style read; with flags
        // 0x1, 0x1 & 0x3 = 1, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.tabIndicatorHeight
                    styleTabIndicatorHeight = style.getTabIndicatorHeight();
                    // read style.tabGravity
                    styleTabGravity = style.getTabGravity();
                    // read style.tabIndicatorColor
                    styleTabIndicatorColor = style.getTabIndicatorColor();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.clipChildren
                    styleClipChildren = style.getClipChildren();
                    // read style.clipToPadding
                    styleClipToPadding = style.getClipToPadding();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.mode
                    styleMode = style.getMode();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.background
                    styleBackground = style.getBackground();
                }
        }
        // Uses the same mask as the read block. With only one variable, every attribute is
        // rewritten whenever anything is dirty.
        if ((dirtyFlags & 0x3L) != 0) {
            // api CustomBindings#setLayoutWidth
            CustomBindings.setLayoutWidth(this.layout_2, styleWidth);
            // api CustomBindings#setLayoutHeight
            CustomBindings.setLayoutHeight(this.layout_2, styleHeight);
            // api CustomBindings#setLayoutGravity
            CustomBindings.setLayoutGravity(this.layout_2, styleLayoutGravity);
            // api CustomBindings#setLayoutWeight
            CustomBindings.setLayoutWeight(this.layout_2, styleWeight);
            // api ViewBindingAdapter#setBackground
            ViewBindingAdapter.setBackground(this.layout_2, styleBackground);
            this.layout_2.setClipChildren(styleClipChildren);
            this.layout_2.setClipToPadding(styleClipToPadding);
            this.layout_2.setForeground(styleForeground);
            // api CustomBindings#setMinHeight
            CustomBindings.setMinHeight(this.layout_2, styleMinHeight);
            // api CustomBindings#setMinWidth
            CustomBindings.setMinWidth(this.layout_2, styleMinWidth);
            // api CustomBindings#setPaddingBottom
            CustomBindings.setPaddingBottom(this.layout_2, stylePaddingBottom);
            // api CustomBindings#setPaddingLeft
            CustomBindings.setPaddingLeft(this.layout_2, stylePaddingLeft);
            // api CustomBindings#setPaddingRight
            CustomBindings.setPaddingRight(this.layout_2, stylePaddingRight);
            // api CustomBindings#setPaddingTop
            CustomBindings.setPaddingTop(this.layout_2, stylePaddingTop);
            // Tab gravity and mode go straight to the tab layout's own setters; a null style sends
            // 0 to both.
            this.layout_2.setTabGravity(styleTabGravity);
            // api TabBarBindings#setTabIndicatorColor
            TabBarBindings.setTabIndicatorColor(this.layout_2, styleTabIndicatorColor);
            // api TabBarBindings#setTabIndicatorHeight
            TabBarBindings.setTabIndicatorHeight(this.layout_2, styleTabIndicatorHeight);
            this.layout_2.setTabMode(styleMode);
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
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
