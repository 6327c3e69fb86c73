package com.pelmeria.android.resources.person;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A human being; the name of Person is the last name.
 */
public class NaturalPerson extends Person {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _firstName;

    public String getFirstName() {
        return _firstName;
    }

    @Override
    public int getType() {
        return NATURAL_PERSON;
    }
}
