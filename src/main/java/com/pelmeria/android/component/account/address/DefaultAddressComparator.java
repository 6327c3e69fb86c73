/*
 * Orders addresses so the one whose id equals the chosen first id comes before all others. The
 * rest are ordered by town and then by zip, both compared ignoring case.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Objects;

@Product(path = "commerce", productId = AddressComparator.class)
public class DefaultAddressComparator implements AddressComparator {

    protected Ident _firstAddressId;

    //======================== Implementation of Comparator<Address> =========================

    @Override
    public int compare(Address a1, Address a2) {
        Ident id1 = a1.getId();
        Ident id2 = a2.getId();

        // first address must be the first
        if (Objects.equals(id1, _firstAddressId) && !Objects.equals(id2, _firstAddressId)) {
            // Only a one-sided match decides here; when both or neither carry the first id, town
            // and zip decide.
            return -1;
        } else if (Objects.equals(id2, _firstAddressId) && !Objects.equals(id1, _firstAddressId)) {
            return 1;
        }

        // compare town first
        int cmp = a1.getTown().compareToIgnoreCase(a2.getTown());

        // For example, towns that differ only in case compare as equal, and the zip then decides;
        // town and zip must not be null.
        if (cmp == 0) {
            // same town => compare zip
            cmp = a1.getZip().compareToIgnoreCase(a2.getZip());
        }

        return cmp;
    }

    //======================== Implementation of AddressComparator =========================

    @Override
    public void setFirstAddressId(Ident addressId) {
        _firstAddressId = addressId;
    }
}
