package com.pelmeria.android.resources.person;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A company; the name of Person is the contact's name.
 */
public class JuristicPerson extends Person {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _companyNameAttribute;

    public String getCompanyNameAttribute() {
        return _companyNameAttribute;
    }

    @Override
    public int getType() {
        return JURISTIC_PERSON;
    }
}
