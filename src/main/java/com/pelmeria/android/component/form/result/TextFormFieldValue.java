/*
 * Carries the text of one text form field with the field's id, and compares it with another value
 * to tell whether the field changed.
 */
package com.pelmeria.android.component.form.result;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.Objects;

public class TextFormFieldValue extends FormFieldValue {

    @SerializableField(position = 0, type = 13, optional = true)
    public String value;

    public TextFormFieldValue() {
    }

    public TextFormFieldValue(Ident id, String value) {
        super(id);
        this.value = value;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean hasFieldChanged(FormFieldValue other) {
        // Null text equals only null text here, so a null and an empty string count as different
        // values; a null other counts as changed.
        return !(other instanceof TextFormFieldValue) || !Objects.equals(id, other.id)
                || !Objects.equals(value, ((TextFormFieldValue) other).value);
    }
}
