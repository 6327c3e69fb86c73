/*
 * Concrete carousel binding that tracks pending work in a bit mask and copies the current
 * CarouselStyle onto the cover flow and its container when bindings run. setStyle and
 * invalidateAll set bits and request a rebind. executeBindings takes and clears the mask under the
 * object lock, then, if either bit was set, reads every style property and applies it. With a null
 * style every local keeps its default, so the views receive zero sizes, spacing and paddings,
 * weight 0, gravity 0, no background or foreground, and clipping off.
 */
package com.pelmeria.wholesale.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.wholesale.BR;

public class CarouselUiBindingImpl extends CarouselUiBinding  {

    /**
     * Both tables are null: nothing is included from other layouts, and mapBindings locates no
     * extra views through an id table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks a new style and bit 0x2 a full invalidation. The mask starts at -1, with all
     * bits set, until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public CarouselUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers two views from root; the private constructor treats index 0 as the
        // RelativeLayout container and index 1 as the cover flow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CarouselUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the view tags once mapping is done, then tags the root so the binding can be
        // found from its view.
        this.carousel.setTag(null);
        this.carouselContainer.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings apply the style even if setStyle is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops a pending 0x1 bit, but both bits lead to the
                // same full pass in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, so a pass is pending after construction and after every
            // setStyle until bindings execute.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the style variable id is accepted; any other id returns false and leaves the
        // binding unchanged, and a non-CarouselStyle value fails the cast here.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.wholesale.component.world.carousel.CarouselStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStyle(@Nullable com.pelmeria.wholesale.component.world.carousel.CarouselStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // ORs in the style bit without clearing 0x2, so a pending full invalidation is kept.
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
        // The mask is copied and zeroed under the lock, so a change made while the views update
        // sets fresh bits and asks for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every value in this pass comes from the same style object.
        com.pelmeria.wholesale.component.world.carousel.CarouselStyle budStyle = mStyle;
        int styleAndroidGravity = 0;
        boolean styleAndroidClipChildren = false;
        float budStylePaddingLeft = 0f;
        float budStyleWeight = 0f;
        float budStylePaddingRight = 0f;
        boolean styleAndroidClipToPadding = false;
        float budStylePaddingTop = 0f;
        float budStyleWidth = 0f;
        float budStylePaddingBottom = 0f;
        float budStyleSpacing = 0f;
        android.graphics.drawable.Drawable styleAndroidBackground = null;
        android.graphics.drawable.Drawable styleAndroidForeground = null;
        float budStyleHeight = 0f;

        // Mask 0x3 covers both bits, so a new style and a full invalidation do the same work. For
        // example, after setStyle dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so everything is
        // re-applied; a second pass with nothing new sees 0 and skips.
        if ((dirtyFlags & 0x3L) != 0) {



                // Without a style this block is skipped, and the defaults declared above are
                // applied to the views as they stand.
                if (budStyle != null) {
                    // read budStyle.paddingLeft
                    budStylePaddingLeft = budStyle.getPaddingLeft();
                    // read budStyle.weight
                    budStyleWeight = budStyle.getWeight();
                    // read budStyle.paddingRight
                    budStylePaddingRight = budStyle.getPaddingRight();
                    // read budStyle.clipChildren
                    styleAndroidClipChildren = budStyle.getClipChildren();
                    // read budStyle.paddingTop
                    budStylePaddingTop = budStyle.getPaddingTop();
                    // read budStyle.width
                    budStyleWidth = budStyle.getWidth();
                    // read budStyle.paddingBottom
                    budStylePaddingBottom = budStyle.getPaddingBottom();
                    // read budStyle.spacing
                    budStyleSpacing = budStyle.getSpacing();
                    // read budStyle.layoutGravity
                    styleAndroidGravity = budStyle.getLayoutGravity();
                    // read budStyle.background
                    styleAndroidBackground = budStyle.getBackground();
                    // read budStyle.clipToPadding
                    styleAndroidClipToPadding = budStyle.getClipToPadding();
                    // read budStyle.height
                    budStyleHeight = budStyle.getHeight();
                    // read budStyle.foreground
                    styleAndroidForeground = budStyle.getForeground();
                }


            // carousel
            com.pelmeria.android.style.CustomBindings.setSpacing(this.carousel, budStyleSpacing);
            // carouselContainer
            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.carouselContainer, budStyleWidth);
            // carouselContainer
            this.carouselContainer.setClipChildren(styleAndroidClipChildren);
            // carouselContainer
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.carouselContainer, budStyleHeight);
            // carouselContainer
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.carouselContainer, styleAndroidGravity);
            // carouselContainer
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.carouselContainer, budStyleWeight);
            // carouselContainer
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.carouselContainer, styleAndroidBackground);
            // carouselContainer
            this.carouselContainer.setClipToPadding(styleAndroidClipToPadding);
            // carouselContainer
            this.carouselContainer.setForeground(styleAndroidForeground);
            // carouselContainer
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.carouselContainer, budStylePaddingBottom);
            // carouselContainer
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.carouselContainer, budStylePaddingLeft);
            // carouselContainer
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.carouselContainer, budStylePaddingRight);
            // carouselContainer
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.carouselContainer, budStylePaddingTop);
        }
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
