package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Checkout screen to pick the address the order is delivered to.
 */
@ProductId
public interface DeliveryAddressViewController extends CheckoutViewController {
    /**
     * Addresses to offer; null or empty offers the user's own addresses.
     */
    void setDeliveryAddresses(List<Address> addresses, Ident defaultDeliveryAddressId);
    void setSelectedDeliveryAddressId(Ident addressId);
    Ident getSelectedDeliveryAddressId();
}
