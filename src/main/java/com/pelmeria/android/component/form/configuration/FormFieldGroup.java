package com.pelmeria.android.component.form.configuration;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields shown together under one header; the name may be null.
 */
public class FormFieldGroup {

    @SerializableField(position = 0, type = 13, optional = true)
    public String name;
    @SerializableField(position = 1, type = 24)
    public List<FormField> formFields = new ArrayList<>();
}
