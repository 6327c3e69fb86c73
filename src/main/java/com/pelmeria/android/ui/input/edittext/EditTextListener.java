/*
 * Callback receiving an edit-text component and its changed text.
 */
package com.pelmeria.android.ui.input.edittext;

public interface EditTextListener {

    void onInputChanged(EditTextUI editText, CharSequence text);

}
