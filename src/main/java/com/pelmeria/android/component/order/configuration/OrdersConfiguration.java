package com.pelmeria.android.component.order.configuration;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.configuration.ConfigurationService;

/**
 * Order settings, read once at construction from the "/Orders" node.
 */
@Product(path = "commerce", productId = OrdersConfiguration.class, isSingleton = true)
@ProductId
public class OrdersConfiguration {
    /** Orders get their own tab instead of a row in the account screen. */
    public final boolean showOrdersInTabBar;
    /** Orders are split into a pending and a delivered list instead of one list. */
    public final boolean showPendingAndDeliveredTabs;

    public OrdersConfiguration() {
        showOrdersInTabBar = ConfigurationService.getInstance().valueAt("/Orders/ShowOrdersInTabBar", false);
        showPendingAndDeliveredTabs = ConfigurationService.getInstance().valueAt("/Orders/PendingAndDeliveredTabs", true);
    }
}
