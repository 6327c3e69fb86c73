/*
 * Callback receiving a checkbox component and its new checked state.
 */
package com.pelmeria.android.ui.input.checkbox;

public interface CheckboxListener {

    void onInputChanged(CheckboxUI checkbox, boolean isChecked);

}
