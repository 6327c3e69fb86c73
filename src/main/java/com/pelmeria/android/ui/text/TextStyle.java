/*
 * Text style contract used by text components: each property is a getter and setter pair, and one
 * default method lets int sizes reach the float setter.
 */
package com.pelmeria.android.ui.text;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.pelmeria.android.style.Font;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of a text view. Text sizes and size limits are dp.
 */
@ProductId
public interface TextStyle extends Style {
    float getTextSize();
    void setTextSize(float textSize);

    /**
     * Example: setTextSize(14) picks this overload and calls setTextSize(14f); without the cast,
     * the method would call itself forever.
     */
    default void setTextSize(int textSize) {
        setTextSize((float) textSize);
    }

    ColorStateList getTextColor();
    void setTextColor(int color);
    void setTextColorResourceId(int colorResId);

    /**
     * This returns the same kind of value as getTextColor; in TextStyleBase both getters read one
     * field.
     */
    ColorStateList getTextColorStateList();
    void setTextColorStateList(ColorStateList colors);

    Typeface getTypeface();
    void setTypeface(Typeface typeface);
    void setFontFamily(String family);

    Font getFont();
    /** Sets typeface and text size at once. */
    void setFont(Font font);

    /**
     * Gravity holds android.view.Gravity flags, which may be combined with or.
     */
    int getGravity();
    void setGravity(int gravity);

    int getMaxLines();
    void setMaxLines(int maxLines);

    int getMinLines();
    void setMinLines(int minLines);

    float getMaxWidth();
    void setMaxWidth(float maxWidth);

    float getMaxHeight();
    void setMaxHeight(float maxHeight);

    boolean getStrikeThrough();
    void setStrikeThrough(boolean strikeThrough);

    boolean getTextAllCaps();
    void setTextAllCaps(boolean allCaps);

    TextUtils.TruncateAt getEllipsize();
    void setEllipsize(TextUtils.TruncateAt ellipsize);

    /**
     * The frequency takes the android.text.Layout hyphenation constants.
     */
    int getHyphenationFrequency();
    void setHyphenationFrequency(int frequency);
}
