/*
 * Component contract for a text input: hint name, text get and set, focus, listeners for change,
 * focus and keys, read-only and clickable states, length limit, input type, autofill settings, end
 * icon mode and styling.
 */
package com.pelmeria.android.ui.input.edittext;

import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface EditTextUI extends ComponentUI {

    void setName(CharSequence name);
    CharSequence getText();
    void setText(CharSequence text);
    boolean hasFocus();
    void requestFocus();
    void setListener(EditTextListener listener);
    void setOnFocusChangeListener(View.OnFocusChangeListener listener);
    void setOnKeyListener(View.OnKeyListener listener);
    void setReadOnly(boolean isReadOnly);
    void setClickable(boolean isClickable);
    void setMaxLength(int maxLength);
    void setInputType(int inputType);
    void setAutofillHints(String... autofillHints);
    void setImportantForAutofill(int important);
    void setEndIconMode(int mode);
    void applyStyle(EditTextStyle style);

}
