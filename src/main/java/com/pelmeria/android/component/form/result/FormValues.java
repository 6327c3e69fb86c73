package com.pelmeria.android.component.form.result;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The values of a form, one per field that has one; submitted with the form's id.
 */
public class FormValues {

    @SerializableField(position = 0, type = 22, optional = true)
    public Ident formId;
    @SerializableField(position = 1, type = 24)
    public List<FormFieldValue> formFieldValues;

    public FormValues() {
    }

    public FormValues(Ident formId, List<FormFieldValue> formFieldValues) {
        this.formId = formId;
        this.formFieldValues = formFieldValues;
    }

    /**
     * The value of the field with this id, or null when it has none.
     */
    public FormFieldValue getValue(Ident fieldId) {
        if (formFieldValues != null) {
            for (FormFieldValue value : formFieldValues) {
                if (Objects.equals(value.id, fieldId)) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Ids of the fields whose values differ, including fields that have a value in only one of
     * the two; null counts as no values.
     */
    public static List<Ident> getFormFieldIdsWithDifferentValues(FormValues values1, FormValues values2) {
        List<Ident> ids = new ArrayList<>();
        addChangedIds(values1, values2, ids);
        addChangedIds(values2, values1, ids);
        return ids;
    }

    private static void addChangedIds(FormValues values, FormValues others, List<Ident> ids) {
        if (values == null || values.formFieldValues == null) {
            return;
        }
        for (FormFieldValue value : values.formFieldValues) {
            FormFieldValue other = others != null ? others.getValue(value.id) : null;
            if ((other == null || value.hasFieldChanged(other)) && !ids.contains(value.id)) {
                ids.add(value.id);
            }
        }
    }
}
