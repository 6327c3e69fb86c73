/*
 * Helper that gives text views the android:fontFamily set in a context's theme.
 */
package com.pelmeria.android.common.fontwidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

public final class FontUtil {
    private FontUtil() {
    }

    /**
     * Gives the text view the font family of the context's theme; without one it keeps its
     * typeface.
     */
    public static void setTypeFace(Context context, TextView textView) {
        if (textView == null) {
            return;
        }
        // Reads the one attribute from the theme. A font resource id takes precedence over a
        // family name given as a string.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.fontFamily});
        Typeface typeface = null;
        int fontId = a.getResourceId(0, 0);
        if (fontId != 0) {
            typeface = ResourcesCompat.getFont(context, fontId);
        } else if (a.getString(0) != null) {
            // A family name gives a typeface in normal style, which replaces the view's whole
            // typeface, style included.
            typeface = Typeface.create(a.getString(0), Typeface.NORMAL);
        }
        a.recycle();
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
