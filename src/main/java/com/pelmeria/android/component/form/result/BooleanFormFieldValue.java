/*
 * Carries the checked state of one boolean form field together with the field's id. It reports a
 * change against another value by kind, id and state.
 */
package com.pelmeria.android.component.form.result;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.Objects;

public class BooleanFormFieldValue extends FormFieldValue {

    @SerializableField(position = 0, type = 0)
    public boolean value;

    public BooleanFormFieldValue() {
    }

    public BooleanFormFieldValue(Ident id, boolean value) {
        super(id);
        this.value = value;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean hasFieldChanged(FormFieldValue other) {
        // A null other fails instanceof, so it counts as changed, just like a value of another
        // kind.
        return !(other instanceof BooleanFormFieldValue) || !Objects.equals(id, other.id)
                || value != ((BooleanFormFieldValue) other).value;
    }
}
