/*
 * Chooses which class is registered as the order list controller under the commerce product path,
 * reading the configuration once at setup.
 */
package com.pelmeria.android.component.order.configuration;

import com.pelmeria.android.CommerceProducts;
import com.pelmeria.android.component.order.controller.DefaultOrderListController;
import com.pelmeria.android.component.order.controller.OrderListController;
import com.pelmeria.android.component.order.tabbed.TabbedOrdersViewController;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

/**
 * Registers the order list that matches the configuration.
 */
public class OrdersConfigurator {
    public static void configure(TreeProductRepositoryBuilder builder) {
        OrdersConfiguration config = new OrdersConfiguration();
        // When PendingAndDeliveredTabs is unset, the configuration defaults to true, so the tabbed
        // screen is registered; false registers the single list.
        Class<?> orderList = config.showPendingAndDeliveredTabs ? TabbedOrdersViewController.class : DefaultOrderListController.class;
        builder.add(CommerceProducts.PRODUCT_PATH, OrderListController.class, new DefaultProductFactory(orderList));
    }
}
