package com.pelmeria.android.component.checkout.steps.deliverymethod;

import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Lets the backend check an address; the response is the address as the backend would use it.
 */
@ProductId
public interface ValidateAddressRequest extends CheckoutRequest<Address> {
    void setAddress(Address address);
}
