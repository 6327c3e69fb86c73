package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns an address into the multi-line text shown in address lists.
 */
@ProductId
public interface AddressFormatter {

    CharSequence format(Address address);
}
