/*
 * Applies a FrameLayoutStyle to the single FrameLayout its layout inflates. setStyle stores the
 * style, sets a dirty bit and asks the data binding runtime for a rebind. The runtime later calls
 * executeBindings, which takes and clears the dirty bits under the object's lock, reads each style
 * property once and hands it to a CustomBindings helper or a view setter. The constructor and
 * invalidateAll force the same full pass, and hasPendingBindings reports whether a pass is still
 * owed.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.ifxshop.BR;

public class FrameLayoutUiBindingImpl extends FrameLayoutUiBinding {

    /**
     * Both tables are null because the layout has no included layouts and no extra views with IDs,
     * so mapBindings finds only the root view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // 0x1: style changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root with room for one bound view, so bindings[0] is the tagged
     * FrameLayout root itself.
     */
    public FrameLayoutUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FrameLayoutUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, so no field listeners are registered and style
        // changes arrive only through setStyle.
        super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        );
        // Clears the marker tag that mapBindings used to locate the view; setRootTag then ties
        // this binding to root so a later bind call can find it.
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the view gets the default values even if no style is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 2 instead of OR-ing drops any older bits, which changes nothing because
            // executeBindings tests 1, 2 and 3 the same way through the 0x3 mask.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the -1 start value, which only lasts until the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.style so the caller knows this layout has no such
     * variable; a value of another type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (BR.style == variableId) {
                setStyle((com.pelmeria.android.ui.layout.frame.FrameLayoutStyle) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Null is accepted, and the next pass then resets every property to 0 or null. The field is
     * written before the dirty bit so the pass that the bit triggers reads the new style.
     */
    public void setStyle(@Nullable com.pelmeria.android.ui.layout.frame.FrameLayoutStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a setStyle that runs during this
        // pass sets a fresh bit and schedules another rebind instead of being lost. Example: the
        // constructor leaves 2, setStyle makes it 3, 3 & 0x3 = 3, so everything is applied and the
        // flags end at 0.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The style is read once into a local so every property comes from the same object, even
        // if setStyle swaps mStyle part way through.
        com.pelmeria.android.ui.layout.frame.FrameLayoutStyle Style = mStyle;

        if ((dirtyFlags & 0x3L) != 0) {
            // read style.paddingLeft
            float stylePaddingLeft = 0;
            // read style.weight
            float styleWeight = 0;
            // read style.paddingRight
            float stylePaddingRight = 0;
            // read style.paddingTop
            float stylePaddingTop = 0;
            // read style.minWidth
            float styleMinWidth = 0;
            // read style.width
            float styleWidth = 0;
            // read style.paddingBottom
            float stylePaddingBottom = 0;
            // read style.foreground
            android.graphics.drawable.Drawable styleForeground = null;
            // read style.layoutGravity
            int styleLayoutGravity = 0;
            // read style.minHeight
            float styleMinHeight = 0;
            // read style.background
            android.graphics.drawable.Drawable styleBackground = null;
            // read style.height
            float styleHeight = 0;

            // With a null style the defaults above stay: size, weight, gravity and padding become
            // 0, and background and foreground become null.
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
            }


            // Uses the same mask as the outer test, so whenever a pass runs all twelve properties
            // are written, not only the ones that changed.
            if ((dirtyFlags & 0x3L) != 0) {
                CustomBindings.setLayoutWidth(this.frameLayout, styleWidth);
                CustomBindings.setLayoutHeight(this.frameLayout, styleHeight);
                CustomBindings.setLayoutGravity(this.frameLayout, styleLayoutGravity);
                CustomBindings.setLayoutWeight(this.frameLayout, styleWeight);
                // The background goes through the library's ViewBindingAdapter, while the
                // foreground is set straight on the view.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.frameLayout, styleBackground);
                this.frameLayout.setForeground(styleForeground);
                CustomBindings.setMinHeight(this.frameLayout, styleMinHeight);
                CustomBindings.setMinWidth(this.frameLayout, styleMinWidth);
                CustomBindings.setPaddingBottom(this.frameLayout, stylePaddingBottom);
                CustomBindings.setPaddingLeft(this.frameLayout, stylePaddingLeft);
                CustomBindings.setPaddingRight(this.frameLayout, stylePaddingRight);
                CustomBindings.setPaddingTop(this.frameLayout, stylePaddingTop);
            }
            }
    }
}
