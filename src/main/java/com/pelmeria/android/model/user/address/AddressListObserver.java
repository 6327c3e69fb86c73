/*
 * Callback interface through which an observer receives an updated address list.
 */
package com.pelmeria.android.model.user.address;

import java.util.List;

public interface AddressListObserver {
    void onAddressesUpdated(List<Address> addresses);
}
