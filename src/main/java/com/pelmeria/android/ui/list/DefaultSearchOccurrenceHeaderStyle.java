/*
 * Style for a full-width text header with a separator line along its top edge, annotated as the
 * factory product for SearchOccurrenceHeaderStyle. It starts from a copy of the factory's generic
 * TextStyle and then overrides size, background, text colour, padding and left gravity.
 */
package com.pelmeria.android.ui.list;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = SearchOccurrenceHeaderStyle.class)
class DefaultSearchOccurrenceHeaderStyle extends TextStyleBase implements SearchOccurrenceHeaderStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);

        // Copies the generic text style first, so every setter below overrides the copied values
        // rather than being overwritten by them.
        copyFrom((TextStyle) factory.create(TextStyle.class));
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(createBackgroundWithSeparator());
        setTextColor(-5460820);
        setPaddingTop(10);
        setPaddingBottom(10);
        setPaddingLeft(20);
        setPaddingRight(20);
        setGravity(Gravity.LEFT);
    }

    /**
     * Builds a two-layer drawable whose lower layer shows through only as a strip 1 dp tall at the
     * top.
     */
    private Drawable createBackgroundWithSeparator() {
        ColorDrawable background = new ColorDrawable(Color.WHITE);
        ColorDrawable separator = new ColorDrawable(-2039584);
        // Layer order matters: the separator is drawn first (index 0) and the white background is
        // drawn over it (index 1).
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{separator, background});
        // Insets only layer 1 (the background) by 1 dp from the top, which leaves a 1 dp line of
        // the separator colour visible above it.
        layerDrawable.setLayerInset(1, 0, StyleUtil.dpToPixel(1), 0, 0);
        return layerDrawable;
    }
}
