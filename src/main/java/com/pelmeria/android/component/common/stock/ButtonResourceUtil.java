package com.pelmeria.android.component.common.stock;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.pelmeria.ifxshop.R;

/**
 * Backgrounds and text colors of the article buttons, taken from their styles.
 */
public final class ButtonResourceUtil {
    private ButtonResourceUtil() {
    }

    /** A new copy of the background of the button style. */
    public static Drawable getButtonDrawable(Context context, int buttonStyleId) {
        TypedArray a = context.obtainStyledAttributes(buttonStyleId, new int[]{android.R.attr.background});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable != null ? drawable.mutate() : null;
    }

    /** The background of the button style in the disabled color of a locked article. */
    public static Drawable getLockedButtonDrawable(Context context, int buttonStyleId) {
        Drawable drawable = getButtonDrawable(context, buttonStyleId);
        if (drawable != null) {
            drawable.setTintList(ColorStateList.valueOf(getLockedTextColor(context)));
        }
        return drawable;
    }

    public static int getLockedTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_disabled);
    }
}
