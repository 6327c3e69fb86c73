package com.pelmeria.android.util;

import android.content.res.ColorStateList;
import android.graphics.Color;

public final class ColorStateListUtil {

    private ColorStateListUtil() {
    }

    /**
     * @return the color for the normal state, the color at 60% opacity while pressed or
     * selected, and at 38% while disabled.
     */
    public static ColorStateList createMultiStateColor(int color) {
        int pressed = withAlpha(color, 0.6f);
        int disabled = withAlpha(color, 0.38f);
        return new ColorStateList(
                new int[][]{
                        {-android.R.attr.state_enabled},
                        {android.R.attr.state_pressed},
                        {android.R.attr.state_selected},
                        {}},
                new int[]{disabled, pressed, pressed, color});
    }

    private static int withAlpha(int color, float factor) {
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }
}
