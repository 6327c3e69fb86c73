package com.pelmeria.android.component.form.input;

/**
 * A text input that can mark its field, e.g. after a server corrected the value.
 */
public interface TextFormComponent extends FormComponent {

    void showWarningIndicator();

    void hideWarningIndicator();
}
