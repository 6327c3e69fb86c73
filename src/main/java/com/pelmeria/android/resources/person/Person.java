/*
 * Holds the name, e-mail and phone fields that both person kinds share. Each subclass reports its
 * kind through getType with one of the two constants below. The annotation lists the only concrete
 * classes a Person value can be.
 */
package com.pelmeria.android.resources.person;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * The person behind a profile; getType selects natural or juristic person.
 */
@PolymorphicObject(classes = {NaturalPerson.class, JuristicPerson.class})
public abstract class Person implements Polymorphic {

    // These are the values that NaturalPerson and JuristicPerson return from getType.
    public static final int NATURAL_PERSON = 0;
    public static final int JURISTIC_PERSON = 1;

    @SerializableField(position = 0, type = 13)
    private String _name;

    @SerializableField(optional = true, position = 1, type = 13)
    private String _eMail;

    @SerializableField(optional = true, position = 2, type = 13)
    private String _phone;

    public String getName() {
        return _name;
    }

    public String getEMail() {
        return _eMail;
    }

    public String getPhone() {
        return _phone;
    }

    @Override
    public String toString() {
        // This uses the runtime class name, so it prints NaturalPerson or JuristicPerson in front
        // of the name.
        return getClass().getSimpleName() + ": name=" + _name;
    }
}
