package com.pelmeria.android.component.form.result;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * The value of one form field, sent to the server with the field's id. The type id matches the
 * field's: 0 text, 2 boolean, 5 image, 7 date.
 */
@PolymorphicObject(classes = {TextFormFieldValue.class, BooleanFormFieldValue.class, ImageFormFieldValue.class, DateFormFieldValue.class})
public abstract class FormFieldValue implements Polymorphic {

    @SerializableField(position = 0, type = 22)
    public Ident id;

    public FormFieldValue() {
    }

    public FormFieldValue(Ident id) {
        this.id = id;
    }

    /**
     * True when other is of another kind, belongs to another field or holds another value.
     */
    public abstract boolean hasFieldChanged(FormFieldValue other);
}
