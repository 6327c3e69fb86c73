/*
 * Holds a form's id, name, field groups and info messages, read from serialized positions 0 to 3.
 */
package com.pelmeria.android.component.form.configuration;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.user.InfoMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Form resource (26): named groups of fields, plus messages shown above them.
 */
public class Form {

    @SerializableField(position = 0, type = 22)
    public Ident id;
    @SerializableField(position = 1, type = 13)
    public String name;
    /**
     * Starts empty; the three-argument constructor replaces it with the caller's list.
     */
    @SerializableField(position = 2, type = 24)
    public List<FormFieldGroup> formFieldGroups = new ArrayList<>();
    @SerializableField(position = 3, type = 24)
    public List<InfoMessage> infoMessages = new ArrayList<>();

    /**
     * Leaves id and name null and both lists empty.
     */
    public Form() {
    }

    public Form(Ident id, String name, List<FormFieldGroup> formFieldGroups) {
        this.id = id;
        this.name = name;
        // infoMessages keeps its empty default here.
        this.formFieldGroups = formFieldGroups;
    }
}
