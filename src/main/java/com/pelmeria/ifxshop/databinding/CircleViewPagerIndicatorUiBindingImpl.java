/*
 * Applies a CircleViewPagerIndicatorStyle to the layout's single CirclePageIndicator. setStyle
 * marks bit 0x1 and invalidateAll sets 0x2, and each asks for a rebind. executeBindings then takes
 * and clears the flags under the lock. If either bit was set, it reads the style and writes layout
 * size, gravity and weight, background and foreground, minimum size, padding, fill, page and
 * stroke colors, and the circle radius to the view.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmeria.ifxshop.BR;

public class CircleViewPagerIndicatorUiBindingImpl extends CircleViewPagerIndicatorUiBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // bit 0x1: style changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;

    /**
     * One view is mapped from the root; this layout has no included layouts and no id-only views.
     */
    public CircleViewPagerIndicatorUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * Clears the tag that marked the indicator for mapping and tags the root with this binding. It
     * then calls invalidateAll so the first bind runs even if no style is ever set.
     */
    private CircleViewPagerIndicatorUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelmeria.android.ui.viewpager.indicator.CirclePageIndicator) bindings[0]
            );
        this.circleIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so the initial -1 becomes just the full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means some bit was set after the last executeBindings cleared them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.style is recognized and other ids return false; a non-null object that is not a
        // CircleViewPagerIndicatorStyle fails the cast.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable style property before the rebind is scheduled.
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so there is never
        // a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen in one locked block, so a setStyle that lands mid-bind
            // sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorStyle Style = mStyle;
        float stylePaddingLeft = 0.0f;
        float styleWeight = 0.0f;
        float stylePaddingRight = 0.0f;
        float stylePaddingTop = 0.0f;
        float styleMinWidth = 0.0f;
        float styleWidth = 0.0f;
        float stylePaddingBottom = 0.0f;
        int styleFillColor = 0;
        int styleStrokeColor = 0;
        float styleMinHeight = 0.0f;
        android.graphics.drawable.Drawable styleForeground = null;
        int styleLayoutGravity = 0;
        android.graphics.drawable.Drawable styleBackground = null;
        float styleHeight = 0.0f;
        int stylePageColor = 0;
        float styleRadius = 0.0f;

        if ((dirtyFlags & 0x3L) != 0) {



                // For a null style the colors and radius stay 0 and the drawables stay null, and
                // those defaults are still written to the view below.
                if (Style != null) {
                    // read style.paddingLeft
                    stylePaddingLeft = Style.getPaddingLeft();
                    // read style.weight
                    styleWeight = Style.getWeight();
                    // read style.paddingRight
                    stylePaddingRight = Style.getPaddingRight();
                    // read style.paddingTop
                    stylePaddingTop = Style.getPaddingTop();
                    // read style.minWidth
                    styleMinWidth = Style.getMinWidth();
                    // read style.strokeColor
                    styleStrokeColor = Style.getStrokeColor();
                    // read style.width
                    styleWidth = Style.getWidth();
                    // read style.paddingBottom
                    stylePaddingBottom = Style.getPaddingBottom();
                    // read style.foreground
                    styleForeground = Style.getForeground();
                    // read style.layoutGravity
                    styleLayoutGravity = Style.getLayoutGravity();
                    // read style.minHeight
                    styleMinHeight = Style.getMinHeight();
                    // read style.background
                    styleBackground = Style.getBackground();
                    // read style.height
                    styleHeight = Style.getHeight();
                    // read style.pageColor
                    stylePageColor = Style.getPageColor();
                    // read style.radius
                    styleRadius = Style.getRadius();
                    // read style.fillColor
                    styleFillColor = Style.getFillColor();
                }
        }
        // Same mask as above: 0x1 from setStyle or 0x2 from invalidateAll; for example 0x2 & 0x3 =
        // 2, so the values are applied.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.circleIndicator, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.circleIndicator, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.circleIndicator, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.circleIndicator, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.circleIndicator, styleBackground);
            this.circleIndicator.setForeground(styleForeground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.circleIndicator, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.circleIndicator, styleMinWidth);
            this.circleIndicator.setFillColor(styleFillColor);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.circleIndicator, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.circleIndicator, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.circleIndicator, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.circleIndicator, stylePaddingTop);
            this.circleIndicator.setPageColor(stylePageColor);
            // The radius goes through a static helper on CirclePageIndicator that takes the view
            // and the float, unlike the instance setters used for the colors.
            com.pelmeria.android.ui.viewpager.indicator.CirclePageIndicator.setDpRadius(this.circleIndicator, styleRadius);
            this.circleIndicator.setStrokeColor(styleStrokeColor);
        }
    }
}
