/*
 * Watches the model manager's list of all models under resource id 104 and passes each change on
 * to AddressListObservers as the current address list. It also offers lookup by ident, bulk
 * deletion and an EntityList view over the same list.
 */
package com.pelmeria.android.model.user.address;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.service.core.CoreService;

import java.util.List;

public class AddressList implements ResourceModelList.Observer, Observable.Notifier<AddressListObserver> {

    private ResourceModelList<Address> _addresses;
    private Observable<AddressListObserver> _observable;

    public AddressList() {

        ResourceModelManager manager = CoreService.INSTANCE.getModels();

        // The observable is created before this object registers with the list, so
        // onModelListUpdated never finds it null.
        _observable = new Observable<>(this);

        _addresses = manager.getAllModels(104);
        _addresses.addObserver(this);
    }

	@Override
	public void onModelListUpdated(ResourceModelList<?> list) {
        // The code 0 is only a placeholder; notifyObserver ignores code and data and always sends
        // the full list.
        _observable.notifyObservers(0);
	}

    @Override
    public void notifyObserver(AddressListObserver observer, int code, Object data) {
        observer.onAddressesUpdated(getAddresses());
    }

	public void addObserver(AddressListObserver observer, boolean updateImmediately) {
        _observable.addObserver(observer);

        // An immediate update is sent only when the list has already loaded; otherwise the
        // observer waits for the next list change.
        if (updateImmediately && _addresses.isLoaded()) {
            _observable.notifyObserver(observer, 0);
        }
	}

	public void removeObserver(AddressListObserver listener) {
        _observable.removeObserver(listener);
	}

	public void deleteAll() {
		_addresses.deleteAll();
	}

	public List<Address> getAddresses() {
		return _addresses.getModels();
	}

    public EntityList<Address> getEntityList() {
        // Each call returns a new wrapper over the same shared list.
        return new ResourceModelListEntityList<>(_addresses);
    }

    /**
     * A linear scan returns the first match or null; id must not be null, because equals is called
     * on it.
     */
    public Address getAddress(Ident id) {
        Address result = null;
        for (Address address : getAddresses()) {
            if (id.equals(address.getId())) {
                result = address;
                break;
            }
        }
        return result;
    }
}
