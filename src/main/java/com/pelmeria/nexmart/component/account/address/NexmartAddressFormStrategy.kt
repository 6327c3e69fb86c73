/*
 * Builds a four-field address form with name, street, zip and town in one group, and maps Address
 * values to and from it. The same field ids link all three methods: createAddressForm defines the
 * fields, formValuesForAddress fills them from an address, and update writes edited values back. A
 * field added to one method must be added to the other two with the same id.
 */
package com.pelmeria.nexmart.component.account.address

import com.pelmeria.android.component.account.address.AddressFormStrategy
import com.pelmeria.android.component.account.address.DefaultAddressFormStrategy
import com.pelmeria.android.component.form.configuration.Form
import com.pelmeria.android.component.form.configuration.KeyboardType
import com.pelmeria.android.component.form.result.FormValues
import com.pelmeria.android.model.user.address.Address
import com.pelmeria.nexmart.R
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce/wholesale/nexmart", productId = AddressFormStrategy::class)
class NexmartAddressFormStrategy : DefaultAddressFormStrategy() {

	override fun createAddressForm(title: String): Form {

		// The whole form uses id createId(0) and starts with an empty group list, which is filled
		// below.
		val addressForm = Form(createId(0), title, mutableListOf())

		val name1 = createSingleLineTextFormField(NAME_1_ID, R.string.name, KeyboardType.TEXT)
		val street1 = createSingleLineTextFormField(STREET_1_ID, R.string.street, KeyboardType.TEXT)
		// Zip uses the numeric keyboard, while the other fields use plain text.
		val zip = createSingleLineTextFormField(ZIP_ID, R.string.zip, KeyboardType.NUMERIC)
		val town = createSingleLineTextFormField(TOWN_ID, R.string.town, KeyboardType.TEXT)

		addressForm.formFieldGroups.add(createFieldGroupWithFields(name1, street1, zip, town))

		return addressForm
	}

	override fun formValuesForAddress(address: Address): FormValues =
		FormValues().apply {
			// The value list is reset so that only these four entries are present, in the field
			// order.
			formFieldValues = mutableListOf()
			addTextFormFieldValue(NAME_1_ID, address.name1, this)
			addTextFormFieldValue(STREET_1_ID, address.street1, this)
			addTextFormFieldValue(ZIP_ID, address.zip, this)
			addTextFormFieldValue(TOWN_ID, address.town, this)
		}

	override fun update(address: Address, formValues: FormValues) {
		// Each address property is written through its own setter lambda, keyed by the same id
		// used when the form was built.
		updateField(NAME_1_ID, formValues) { value -> address.name1 = value }
		updateField(STREET_1_ID, formValues) { value -> address.street1 = value }
		updateField(ZIP_ID, formValues) { value -> address.zip = value }
		updateField(TOWN_ID, formValues) { value -> address.town = value }
	}
}
