/*
 * Component contract for a checkbox: read and set its state, attach one change listener, lock it
 * read-only and apply a style.
 */
package com.pelmeria.android.ui.input.checkbox;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface CheckboxUI extends ComponentUI {

    boolean isChecked();
    void setChecked(boolean isChecked);
    void setListener(CheckboxListener listener);
    void setReadOnly(boolean isReadOnly);
    void applyStyle(CheckboxStyle style);

}
