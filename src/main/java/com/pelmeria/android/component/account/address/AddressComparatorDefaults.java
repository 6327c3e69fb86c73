/*
 * Static helper that casts two untyped values to Address and delegates to the given comparator's
 * compare.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.user.address.Address;

public final class AddressComparatorDefaults {

    public static int compareDefault(AddressComparator _this, Object a, Object b) {
        return _this.compare((Address)a, (Address)b);
    }
}
