/*
 * Strategy for editing addresses through a form: it builds the form, makes a blank address, maps
 * an address to form values and writes form values back into an address.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AddressFormStrategy {

    Form createAddressForm(String title);

    Address createEmptyAddress();

    FormValues formValuesForAddress(Address address);

    void update(Address address, FormValues formValues);
}
