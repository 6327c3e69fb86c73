package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SingleLineTextFormUI extends TextFormUI
{
    /**
     * Takes the same input type flags as the inner edit text.
     */
    void setInputType(int inputType);

    /**
     * Sets the end icon to be displayed.
     *
     * @param mode The end icon mode.
     */
    void setEndIconMode(int mode);
}
