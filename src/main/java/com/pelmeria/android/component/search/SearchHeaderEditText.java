/*
 * Edit text for a search header that gives up its focus whenever its window loses focus, before
 * the usual window-focus handling runs.
 */
package com.pelmeria.android.component.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SearchHeaderEditText extends AppCompatEditText {

    public SearchHeaderEditText(Context context) {
        super(context);
    }

    public SearchHeaderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchHeaderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Focus is cleared first, so the superclass handling already sees the field unfocused.
        if (!hasWindowFocus) {
            clearFocus();
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
