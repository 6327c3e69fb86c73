package com.google.android.material.textfield;

import android.util.TypedValue;
import android.widget.EditText;

import com.pelmeria.android.style.StyleUtil;

/**
 * Binding adapters for TextInputLayout. It sits in the layout's package to reach the hint helper,
 * whose expanded size must follow the text size so the hint sits on the text.
 */
public class TextInputLayoutBindings {

    /**
     * Sets the text size of the edit text and the expanded hint, in dp.
     */
    public static void setFontSizeDp(TextInputLayout layout, float fontSize) {
        EditText editText = layout.getEditText();
        if (editText != null) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
        layout.collapsingTextHelper.setExpandedTextSize(StyleUtil.dpToPixel(fontSize));
    }
}
