/*
 * A component made by the factory that shows text: you apply a text style to it, and you set its
 * text directly or by resource id.
 */
package com.pelmeria.android.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A text label.
 */
@ProductId
public interface TextUI extends ComponentUI {
    void applyStyle(TextStyle style);

    CharSequence getText();

    void setText(CharSequence text);

    void setText(int resId);
}
