/*
 * Maps an availability to a text color and tints the button style's drawable with that same color,
 * so the button and its text agree. Both methods rely on the one color table in getTextColor.
 */
package com.pelmeria.android.component.common.availability;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Green for stock delivered fast, amber for standard delivery, red when out of stock; an unknown
 * availability keeps the style's own colors and black text.
 */
@Product(path = "commerce", productId = AvailabilityVisualizationStrategy.class)
public class DefaultAvailabilityVisualizationStrategy implements AvailabilityVisualizationStrategy {
    /**
     * Opaque ARGB values: the leading 0xff is full alpha.
     */
    private static final int GREEN = 0xff2e7d32;
    private static final int AMBER = 0xfff9a825;
    private static final int RED = 0xffc62828;

    @Inject
    private Context _context;

    @Override
    public Drawable getButtonDrawable(Availability availability, int buttonStyleId) {
        Drawable drawable = ButtonResourceUtil.getButtonDrawable(_context, buttonStyleId);
        int color = getTextColor(availability);
        // Black stands for the unknown case, so the drawable keeps its own colors. A null drawable
        // from ButtonResourceUtil is returned as it is.
        if (drawable != null && color != Color.BLACK) {
            drawable.setTintList(ColorStateList.valueOf(color));
        }
        return drawable;
    }

    @Override
    public int getTextColor(Availability availability) {
        // Express and fast stock both map to green, and any other value falls through to black. A
        // null availability makes the switch throw a NullPointerException.
        switch (availability) {
            case IN_STOCK_EXPRESS:
            case IN_STOCK_FAST:
                return GREEN;
            case IN_STOCK_STANDARD:
                return AMBER;
            case OUT_OF_STOCK:
                return RED;
            default:
                return Color.BLACK;
        }
    }
}
