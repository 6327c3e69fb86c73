/*
 * Sorted view of the user's addresses that puts one address first: the selected contract's
 * delivery address when it is in the list, otherwise the user's default delivery address. On
 * construction it registers as an observer of the user and of the user's contract list. Each
 * callback stores what it received and calls update. update acts only once both contracts and user
 * data have arrived; it then sets the first id on the factory-made comparator and applies it
 * again.
 */
package com.pelmeria.wholesale.component.account.address;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.account.address.AddressComparator;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.UserObserver;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractListObserver;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

public class WHSortedAddressList extends EntityList<Address> implements UserObserver, ContractListObserver {
    private static final boolean LOG_DEBUG = false;

    private AddressComparator _sorter;

    /**
     * Stays null until the first contract callback; together with _userLoaded it gates update.
     */
    private List<Contract> _contracts;
    private Ident _defaultDeliveryAddressId;
    private Ident _selectedContractId;
    private boolean _userLoaded;

    public WHSortedAddressList(EntityList<Address> addressList) {
        super(addressList);
        App app = App.getInstance();
        Context context = app.getBaseContext();
        // The comparator is applied right away, so the list is sorted before any first address is
        // known.
        _sorter = Factory.instance.create(AddressComparator.class, context);
        setComparator(_sorter);

        User user = App.getInstance().getUser_2();
        user.addObserver(this, true);
        user.getContractList().addObserver(this, true);
    }

    @Override
    public void onContractsUpdated(List<Contract> contracts) {
        _contracts = contracts;
        update();
    }

    @Override
    public void onUserUpdated(User user) {
        _userLoaded = true;
        _defaultDeliveryAddressId = user.getDefaultDeliveryAddressId();
        _selectedContractId = user.getSelectedContractId();
        update();
    }

    /**
     * Example: the list holds addresses A and B, and the selected contract delivers to C. C fails
     * the membership check, so the default delivery id is returned. That default is not checked
     * against the list.
     */
    protected Ident getFirstAddressId(List<Address> addressList) {
        List<Ident> addressIdList = new ArrayList<>();
        for (Address address : addressList) {
            addressIdList.add(address.getId());
        }

        Ident deliveryAddressId = null;
        List<Contract> contracts = _contracts;
        if (contracts != null && _selectedContractId != null) {
            Contract selectedContract = findContract(contracts, _selectedContractId);
            if (selectedContract != null) {
                if (isValidAddressId(selectedContract.getDeliveryAddressId(), addressIdList)) {
                    deliveryAddressId = selectedContract.getDeliveryAddressId();
                }
            }
        }
        // Also covers the cases where no contract is selected, the contract list is missing, or
        // the selected id matches no contract, since deliveryAddressId is still null then.
        if (!isValidAddressId(deliveryAddressId, addressIdList)) {
            deliveryAddressId = _defaultDeliveryAddressId;
        }
        return deliveryAddressId;
    }

    protected boolean isValidAddressId(Ident addressId, List<Ident> addresses) {
        // A null id is never valid; otherwise this is a linear search using equals.
        boolean result = addressId != null;
        if (result) {
            result = false;
            for (Ident ident : addresses) {
                if (addressId.equals(ident)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    protected void update() {
        if (_contracts != null && _userLoaded) {
            // The first id is recomputed from the current entities each time.
            List<Address> addressList = getEntities();
            Ident firstAddressId = getFirstAddressId(addressList);
            _sorter.setFirstAddressId(firstAddressId);
            // Setting the comparator again makes the new first id take effect.
            setComparator(_sorter);
        }
    }

    /**
     * Returns the first contract with a matching id, or null if none matches.
     */
    private Contract findContract(List<Contract> contracts, Ident id) {
        Contract result = null;
        for (Contract contract : contracts) {
            if (contract.getId().equals(id)) {
                result = contract;
                break;
            }
        }
        return result;
    }
}
