package com.pelmeria.android.component.checkout;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.configuration.ConfigurationService;

/**
 * Checkout settings, read once at construction from the "/Checkout" node.
 */
@Product(path = "commerce", productId = CheckoutConfiguration.class, isSingleton = true)
@ProductId
public class CheckoutConfiguration {

    public enum OneOffAddressStrategy {
        /** Only the user's own addresses can be chosen. */
        None,
        /** A one-off address can be entered for this order. */
        OneOff,
        /** As OneOff, with a switch to keep the address for later orders. */
        OneOffWithSave
    }

    public final boolean userSyncBeforeStart;
    public final OneOffAddressStrategy oneOffAddressStrategy;

    public CheckoutConfiguration() {
        userSyncBeforeStart = ConfigurationService.getInstance().valueAt("/Checkout/UserSyncBeforeStart", true);
        oneOffAddressStrategy = ConfigurationService.getInstance().valueAt("/Checkout/OneOffAddressStrategy", OneOffAddressStrategy.OneOff);
    }
}
