/*
 * Style contract adding single-line mode and end icon mode to the text style.
 */
package com.pelmeria.android.ui.input.edittext;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface EditTextStyle extends TextStyle {

    boolean isSingleLine();
    void setSingleLine(boolean isSingleLine);

    int getEndIconMode();
    void setEndIconMode(int endIconMode);

}
