package com.pelmeria.android.resources.user;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.person.Person;

import java.util.Arrays;

/**
 * Profile for some user.
 * 
 *
 */
public class Profile {

	/**
	 * Fields marked optional may stay null. The default constructor leaves every reference field
	 * null until the annotated mapping or a setter fills it.
	 */
	@SerializableField(optional = true, position = 0, type = 22)
	private Person _person;
	@SerializableField(position = 1, type = 23)
	private Ident[] _preferredStoreIds;
	@SerializableField(optional = true, position = 2, type = 22)
	private Ident _selectedStoreId;
	@SerializableField(optional = true, position = 3, type = 22)
	private Ident _selectedDeliveryAreaId;
	@SerializableField(optional = true, position = 4, type = 22)
	private Ident _defaultDeliveryAddressId;
	@SerializableField(optional = true, position = 5, type = 22)
	private Ident _defaultInvoiceAddressId;
	/**
	 * A Java boolean defaults to false, so a profile that was never filled reads as not preferring
	 * delivery.
	 */
	@SerializableField(position = 6, type = 0)
	private boolean _isPreferredMethodDelivery;
	@SerializableField(position = 7, type = 22)
	private ProfileFields _fields;

	public Profile() {
	}

	@Override
	public String toString() {
		// The labels differ from the field names: _selectedStoreId is printed as defaultStoreId
		// and _selectedDeliveryAreaId as defaultWarehouseId. Search logs using these labels.
		return "Profile:\nperson=" + _person + "\n_preferredStoreIds=" + Arrays.toString(_preferredStoreIds)
				+ "\ndefaultStoreId=" + _selectedStoreId + "\ndefaultWarehouseId=" + _selectedDeliveryAreaId
				+ "\ndefaultDeliveryAddressId=" + _defaultDeliveryAddressId + "\ndefaultInvoiceAddressId="
				+ _defaultInvoiceAddressId + "\nisPreferredMethodDelivery=" + _isPreferredMethodDelivery + "\nfields="
				+ _fields + "\n";
	}

	/**
	 * Get the delivery address id.
	 * 
	 * @return ident for default delivery address.
	 */
	public Ident getDefaultDeliveryAddressId() {
		return _defaultDeliveryAddressId;
	}

	/**
	 * Get the invoice address id.
	 * 
	 * @return ident for default invoice address.
	 */
	public Ident getDefaultInvoiceAddressId() {
		return _defaultInvoiceAddressId;
	}

	/**
	 * Get the id of the selected store.
	 * 
	 * @return ident of selected store.
	 */
	public Ident getSelectedStoreId() {
		return _selectedStoreId;
	}

	/**
	 * Get the id of the selected delivery area.
	 * 
	 * @return ident of selected delivery area.
	 */
	public Ident getSelectedDeliveryAreaId() {
		return _selectedDeliveryAreaId;
	}

	/**
	 * Is preferred method delivery?
	 * 
	 * @return whether or not preferred method is delivery.
	 */
	public boolean isPreferredMethodDelivery() {
		return _isPreferredMethodDelivery;
	}

	/**
	 * Get the profile fields. This contain different additional profile
	 * information that does not fit in other places.
	 * 
	 * @return profile fields.
	 */
	public ProfileFields getFields() {
		return _fields;
	}

	/**
	 * Person information.
	 * 
	 * @return person information. May be null if person information was not set
	 *         for this profile.
	 */
	public Person getPerson() {
		return _person;
	}

	/**
	 * Get the preferred store ids.
	 * 
	 * @return list of preferred stores ids.
	 */
	public Ident[] getPreferredStoreIds() {
		// Returns the stored array itself, not a copy. Changes made by the caller show up in this
		// profile.
		return _preferredStoreIds;
	}

	/**
	 * Set the selected store id.
	 * 
	 * @param ident
	 */
	public void setSelectedStoreId(Ident ident) {
		// Accepts null, which clears the selection.
		_selectedStoreId = ident;
	}

	/**
	 * Set the selected delivery area.
	 * 
	 * @param ident
	 */
	public void setSelectedDeliveryAreaId(Ident ident) {
		_selectedDeliveryAreaId = ident;
	}

	/**
	 * Set the fields.
	 * 
	 * @param fields
	 */
	public void setFields(ProfileFields fields) {
		_fields = fields;
	}

	/**
	 * Set preferred store ids.
	 * 
	 * @param preferredStoreIds
	 */
	public void setPreferredStoreIds(Ident[] preferredStoreIds) {
		// Keeps the caller's array without copying it, so later changes to that array change this
		// profile.
		_preferredStoreIds = preferredStoreIds;
	}

}
