package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Checkout screen to enter an address for this order only.
 */
@ProductId
public interface CreateAddressViewController extends CheckoutViewController {
    Address getOneOffAddress();
    void setOneOffAddress(Address address);
    /**
     * Shows the address the backend corrected, marking the fields that changed.
     */
    void setCorrectedAddress(Address correctedAddress);
    void clearIndicators();
    /**
     * Null when saving is not offered.
     */
    Boolean getShouldSaveAddress();
    void setShouldSaveAddress(Boolean shouldSaveAddress);
}
