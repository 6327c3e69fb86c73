package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * The input of one form field.
 */
public interface FormComponent {

    ComponentUI getComponent();

    Ident getFieldId();

    /**
     * The current input; null when the field has none.
     */
    FormFieldValue getValue();

    /**
     * False while a mandatory field lacks input.
     */
    boolean isInputComplete();

    /**
     * Told about every change of the input.
     */
    void setListener(FormComponentListener listener);

    /**
     * Values of another kind are ignored.
     */
    void setValue(FormFieldValue value);
}
