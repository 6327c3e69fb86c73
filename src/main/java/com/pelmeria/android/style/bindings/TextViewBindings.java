package com.pelmeria.android.style.bindings;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Contains binding methods for styleable textviews.
 */

public class TextViewBindings {

    /**
     * Set strike through text.
     */
    public static void setStrikeThrough(TextView textView, boolean enable) {
        // Read the current flags first so that only the strike-through bit changes. Underline and
        // any other paint flags already set are kept.
        final int paintFlags = textView.getPaintFlags();
        if (enable) {
            textView.setPaintFlags(paintFlags | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            textView.setPaintFlags(paintFlags & ~android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Set the specified {@link Typeface} to the text view.
     *
     * @param textView The text view.
     * @param typeface The typeface to use.
     */
    public static void setTypeFace(TextView textView, Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /**
     * Does the same as setTextSizeDp. Both treat the size as dp rather than sp, so the text does
     * not follow the user's font scale setting.
     */
    @Deprecated
    public static void setTextSize(TextView textView, float fontSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    /**
     * Set the font size.
     *
     * @param textView The text view to apply the font size.
     * @param fontSize Font size (in dp).
     */
    public static void setTextSizeDp(TextView textView, float fontSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }


}
