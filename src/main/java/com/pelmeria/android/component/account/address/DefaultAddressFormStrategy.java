/*
 * Defines a two-group address form of six text fields and maps values between the Address model
 * and FormValues in both directions. Single-byte Ident constants are shared by createAddressForm,
 * formValuesForAddress and update, so each field lines up with one Address property. Only the
 * second name and second street lines are optional. When building values, null properties are
 * skipped and empty optional ones are omitted. When reading values back, missing fields come back
 * as null.
 */
package com.pelmeria.android.component.account.address;

import android.content.Context;

import androidx.core.util.Consumer;

import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.configuration.FormField;
import com.pelmeria.android.component.form.configuration.FormFieldGroup;
import com.pelmeria.android.component.form.configuration.KeyboardType;
import com.pelmeria.android.component.form.configuration.SingleLineTextFormField;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.component.form.result.TextFormFieldValue;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.JNIIdentFactory;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.Arrays;

@Product(
        path = "commerce",
        productId = AddressFormStrategy.class)
public class DefaultAddressFormStrategy implements AddressFormStrategy {
    /**
     * Each constant ties one form field to one Address property, and the three mapping methods
     * must use the same constant for a field.
     */
    protected static final Ident NAME_1_ID = createId((byte) 0);
    protected static final Ident NAME_2_ID = createId((byte) 1);
    protected static final Ident STREET_1_ID = createId((byte) 2);
    protected static final Ident STREET_2_ID = createId((byte) 3);
    protected static final Ident ZIP_ID = createId((byte) 4);
    protected static final Ident TOWN_ID = createId((byte) 5);

    @Inject
    private Context _context;

    @Override
    public Address createEmptyAddress() {
        return Address.createAdHocAddress();
    }

    @Override
    public Form createAddressForm(final String uniqueIdentifier) {
        Ident formId = createId((byte) 0);
        Form form = new Form(formId, uniqueIdentifier, new ArrayList<>());

        SingleLineTextFormField name1 = createSingleLineTextFormField(NAME_1_ID, R.string.company_name, KeyboardType.TEXT);
        // The second name and second street line are the only optional fields; the other fields
        // use the mandatory default.
        SingleLineTextFormField name2 = createSingleLineTextFormField(NAME_2_ID, R.string.company_name_attribute, KeyboardType.TEXT, false);
        FormFieldGroup name = createFieldGroupWithFields(name1, name2);
        form.formFieldGroups.add(name);

        SingleLineTextFormField street1 = createSingleLineTextFormField(STREET_1_ID, R.string.street, KeyboardType.TEXT);
        SingleLineTextFormField street2 = createSingleLineTextFormField(STREET_2_ID, R.string.street_attribute, KeyboardType.TEXT, false);
        // Zip gets a numeric keyboard.
        SingleLineTextFormField zip = createSingleLineTextFormField(ZIP_ID, R.string.zip, KeyboardType.NUMERIC);
        SingleLineTextFormField town = createSingleLineTextFormField(TOWN_ID, R.string.town, KeyboardType.TEXT);
        FormFieldGroup street = createFieldGroupWithFields(street1, street2, zip, town);
        form.formFieldGroups.add(street);

        return form;
    }

    /**
     * A field missing from values, or holding a non-text value, passes null to its setter, which
     * clears that property.
     */
    @Override
    public void update(final Address address, final FormValues values) {
        updateField(NAME_1_ID, values, address::setName1);
        updateField(NAME_2_ID, values, address::setName2);
        updateField(STREET_1_ID, values, address::setStreet1);
        updateField(STREET_2_ID, values, address::setStreet2);
        updateField(ZIP_ID, values, address::setZip);
        updateField(TOWN_ID, values, address::setTown);
    }

    /**
     * Builds an Ident from a one-element byte array via JNIIdentFactory.INSTANCE.
     */
    protected static Ident createId(byte id) {
        return JNIIdentFactory.INSTANCE.createIdentByteArray(new byte[]{id});
    }

    protected final void updateField(final Ident id, final FormValues values, final Consumer<String> setter) {
        FormFieldValue value = values.getValue(id);
        String text = getFormFieldValueText(value);
        setter.accept(text);
    }

    /**
     * Null properties are left out. Empty name2 and street2 are also left out, while empty
     * mandatory properties are added as empty text.
     */
    @Override
    public FormValues formValuesForAddress(final Address address) {
        FormValues values = new FormValues();
        values.formFieldValues = new ArrayList<>();

        addTextFormFieldValue(NAME_1_ID, address.getName1(), values);
        addTextFormFieldValue(NAME_2_ID, address.getName2(), values, true);
        addTextFormFieldValue(STREET_1_ID, address.getStreet1(), values);
        addTextFormFieldValue(STREET_2_ID, address.getStreet2(), values, true);
        addTextFormFieldValue(ZIP_ID, address.getZip(), values);
        addTextFormFieldValue(TOWN_ID, address.getTown(), values);

        return values;
    }

    protected final void addTextFormFieldValue(final Ident id, final String text, final FormValues values) {
        boolean optionalValue = false;
        addTextFormFieldValue(id, text, values, optionalValue);
    }

    protected final void addTextFormFieldValue(final Ident id, final String text, final FormValues values, final boolean optionalValue) {
        if (values != null && shouldAddTextFormFieldValue(text, optionalValue)) {
            TextFormFieldValue value = new TextFormFieldValue(id, text);
            values.formFieldValues.add(value);
        }
    }

    /**
     * Examples: (null, any) gives false, ("", true) false, ("", false) true, ("x", true) true.
     */
    protected final boolean shouldAddTextFormFieldValue(final String text, final boolean optionalValue) {
        boolean validValue = text != null;
        if (optionalValue) {
            return validValue && !text.isEmpty();
        }
        return validValue;
    }

    protected final String getFormFieldValueText(final FormFieldValue formFieldValue) {
        String value = null;
        if (formFieldValue instanceof TextFormFieldValue) {
            TextFormFieldValue textValue = (TextFormFieldValue) formFieldValue;
            value = textValue.value;
        }
        return value;
    }

    /**
     * The group holds a fixed-size list backed by the array, so fields cannot be added to it
     * later.
     */
    protected final FormFieldGroup createFieldGroupWithFields(FormField... fields) {
        FormFieldGroup group = new FormFieldGroup();
        group.formFields = Arrays.asList(fields);
        return group;
    }

    protected final SingleLineTextFormField createSingleLineTextFormField(Ident ident, int name, KeyboardType keyboardType) {
        boolean defaultMandatory = true;
        return createSingleLineTextFormField(ident, name, keyboardType, defaultMandatory);
    }

    /**
     * The label is resolved through the injected _context, so this strategy must be injected
     * before any form is built. No prefilled value is set.
     */
    protected final SingleLineTextFormField createSingleLineTextFormField(Ident ident, int stringId, KeyboardType keyboardType, boolean mandatory) {
        SingleLineTextFormField field = new SingleLineTextFormField();
        field.id = ident;
        field.keyboardType = keyboardType;
        field.name = _context.getString(stringId);
        field.prefilledValue = null;
        field.mandatory = mandatory;
        return field;
    }
}
