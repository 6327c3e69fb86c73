/*
 * Callback interface through which an observer receives one updated address.
 */
package com.pelmeria.android.model.user.address;

public interface AddressObserver {
    void onAddressUpdated(Address address);
}
