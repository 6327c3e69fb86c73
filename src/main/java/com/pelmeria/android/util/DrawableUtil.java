package com.pelmeria.android.util;

import android.graphics.drawable.Drawable;

public final class DrawableUtil {

    private DrawableUtil() {
    }

    /**
     * @return a copy of the drawable that can be changed without changing the original; null for
     * null.
     */
    public static Drawable mutableDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState state = drawable.getConstantState();
        return (state != null ? state.newDrawable() : drawable).mutate();
    }
}
