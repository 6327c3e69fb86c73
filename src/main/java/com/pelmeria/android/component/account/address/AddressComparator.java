/*
 * Address ordering that can pin one address, chosen by its id through setFirstAddressId, ahead of
 * all the others.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Comparator;

@ProductId
public interface AddressComparator extends Comparator<Address> {

    int compare(Address a1, Address a2);

    void setFirstAddressId(Ident addressId);
}
