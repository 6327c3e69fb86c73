/*
 * Wraps an address resource in a resource model whose state changes reach AddressObservers through
 * a lazily created Observable. Shared addresses come from the core model manager, so one id yields
 * one model. Ad hoc addresses are built directly with an ident taken from their instance and only
 * get the manager attached as a provider. Most accessors read or write the wrapped resource
 * instance, and getGeoUri turns its street, zip, town and country into a geo URI.
 */
package com.pelmeria.android.model.user.address;

import android.net.Uri;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.address.AddressFields;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.android.service.core.CoreService;

import java.io.Serializable;

public class Address extends ResourceModel<com.pelmeria.android.resources.address.Address> implements Serializable {
	/**
	 * A fixed serialization version; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 20150416L;
	private Observable _observable;

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // getObservable creates the observable if needed, so state changes are forwarded even
        // before any observer has been added.
        getObservable().notifyOnStateChanged(state);
    }

    public Address() {
    	super();
    }

    private Address(Ident id, com.pelmeria.android.resources.address.Address instance) {
        super();
        // Ad hoc instances without fields get an empty AddressFields, so getFields on them returns
        // a non-null object.
        if (instance.getFields() == null) {
            instance.setFields(App.getInstance().getResourceFactory().getAddressFactory().createAddressFields());
        }
        setResourceId(104);
        setId(id);
        setResourceInstance(instance, false);
    }

	public static Address create(Ident id) {
        com.pelmeria.android.resources.address.Address newInstance = App.getInstance().getResourceFactory().createAddress();
        return create(id, newInstance);
    }

    public static Address create(Ident id, com.pelmeria.android.resources.address.Address newInstance) {
        final ResourceModelManager manager = CoreService.INSTANCE.getModels();
        final Address result = (Address)manager.createModel(ResourceId.ADDRESS, id, newInstance);
        // When createModel yields null, the model the manager already holds for the same id is
        // returned instead.
        return (result != null ? result : (Address)manager.getModel(ResourceId.ADDRESS, id));
    }

	public static Address createAdHocAddress() {
		return createAdHocAddress(new com.pelmeria.android.resources.address.Address());
	}

	public static Address createAdHocAddress(Person person) {
		return createAdHocAddress(createAddressResource(person));
	}

	public static Address createAdHocAddress(com.pelmeria.android.resources.address.Address instance) {
        // The ident is derived from the instance itself rather than supplied by the caller.
        Ident id =  App.getInstance().getIdentFactory().create(104, instance);

		final Address result = new Address(id, instance);

		// The manager is handed over as a provider and not looked up at construction; this model
		// is not registered through createModel.
		result.setResourceModelManagerProvider(CoreService.INSTANCE::getModels);

		return result;
	}

    /**
     * Returns null when there is no instance. Example: street "Main St 1", zip "12345", town
     * "Springfield", country "US" gives "geo:0,0?q=" followed by the URI-encoded text
     * "Main St 1,12345 Springfield,US".
     */
    public Uri getGeoUri() {
        StringBuilder string;
        if (getInstance() == null) {
            return null;
        }
        String street = getInstance().getStreet1();
        String zip = getInstance().getZip();
        String town = getInstance().getTown();
        String country = getInstance().getCountryCode();

        string = new StringBuilder();
        // Missing parts become empty strings but their separators stay; with only town
        // "Springfield" and no country the text is ", Springfield".
        string.append(street != null ? street : "");
        string.append(",");
        string.append(zip != null ? zip : "");
        string.append(" ");
        string.append(town != null ? town : "");
        if (country != null) {
            string.append(",");
            string.append(country);
        }

        // Uri.encode escapes the commas and spaces, so the whole address travels as one query
        // value after fixed 0,0 coordinates.
        return Uri.parse("geo:0,0?q=" + Uri.encode(string.toString()));
    }

    /**
     * Maps the generic model update callback onto AddressObserver.onAddressUpdated.
     */
    public static class Observable extends ResourceModelObservable<Address, AddressObserver> {
        public Observable(Address address) {
            super(address);
        }

        @Override
        public void notifyModelUpdated(AddressObserver addressObserver, Address address) {
            addressObserver.onAddressUpdated(address);
        }
    }

    // Observable handling

    public Observable getObservable() {
        // The observable is created once and reused, so observers added earlier stay registered.
        if ((_observable == null)) {
            this._observable = new Observable(this);
        }
        return _observable;
    }

    public com.pelmeria.android.resources.address.Address getAddress() {
        // The accessors below dereference this result directly, so unlike getGeoUri they throw
        // NullPointerException when no instance is set.
        return getInstance();
    }

    // Address Kernel

	public boolean isReadOnly() {
		return getAddress().isReadOnly();
	}

	public void setIsReadOnly(Boolean readOnly) {
        getAddress().setIsReadOnly(readOnly);
	}

	public boolean isDeliverable() {
		return getAddress().isDeliverable();
	}

	public void setIsDeliverable(Boolean deliverable) {
        getAddress().setIsDeliverable(deliverable);
	}

	public String getName1() {
		return getAddress().getName1();
	}

	public void setName1(String name1) {
        getAddress().setName1(name1);
	}

	public String getName2() {
		return getAddress().getName2();
	}

	public void setName2(String name2) {
        getAddress().setName2(name2);
	}

	public String getStreet1() {
		return getAddress().getStreet1();
	}

	public void setStreet1(String street1) {
        getAddress().setStreet1(street1);
	}

	public String getStreet2() {
		return getAddress().getStreet2();
	}

	public void setStreet2(String street2) {
        getAddress().setStreet2(street2);
	}

	public String getZip() {
		return getAddress().getZip();
	}

	public void setZip(String zip) {
        getAddress().setZip(zip);
	}

	public String getTown() {
		return getAddress().getTown();
	}

	public void setTown(String town) {
        getAddress().setTown(town);
	}

	public String getCountryCode() {
		return getAddress().getCountryCode();
	}

	public void setCountryCode(String countryCode) {
        getAddress().setCountryCode(countryCode);
	}

    public GeoLocation getLocation() {
        return getAddress().getLocation();
    }

    public void setLocation(GeoLocation geoLocation) {
        getAddress().setLocation(geoLocation);
    }

    public String getContactEmail() {
        return getAddress().getContactEmail();
    }

    public void setContactEmail(String email) {
        getAddress().setContactEmail(email);
    }

    public String getContactPhone() {
        return getAddress().getContactPhone();
    }

    public void setContactPhone(String phone) {
        getAddress().setContactPhone(phone);
    }

    public AddressFields getFields() {
        return this.getAddress().getFields();
    }

    public void setField(AddressFields fields) {
        // Replaces the whole fields object of the resource instead of merging values into it.
        getAddress().setFields(fields);
    }

    public void addObserver(AddressObserver observer, boolean updateImmediately) {
	    // updateImmediately is passed through to the observable, which decides whether the new
	    // observer gets the current state at once.
	    getObservable().addObserver(observer, updateImmediately);
	}

	public void removeObserver(AddressObserver observer) {
	    getObservable().removeObserver(observer);
	}

    // Helper methods

    private static com.pelmeria.android.resources.address.Address createAddressResource(Person person) {
        // Copies only the name into name1, plus email and phone; every other address field stays
        // unset.
        com.pelmeria.android.resources.address.Address result = new com.pelmeria.android.resources.address.Address();
        result.setName1(person.getName());
        result.setContactEmail(person.getEMail());
        result.setContactPhone(person.getPhone());
        return result;
    }

}
