package com.pelmeria.android.component.order;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.order.orderdatestrategy.OrderDateStrategy;
import com.pelmeria.android.component.order.ordericonstrategy.OrderIconStrategy;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Builds the rows of an order list. The add methods append to the given list.
 */
@ProductId
public interface OrderListItemFactory {

    /**
     * Must be called before any other method. Tapping an order opens its detail on navController.
     */
    void init(Context context, NavigationController navController, OrderDateStrategy orderDateStrategy, OrderIconStrategy orderIconStrategy);

    OrderDateStrategy getOrderDateStrategy();

    void setOrderDateStrategy(OrderDateStrategy orderDateStrategy);

    OrderIconStrategy getOrderIconStrategy();

    void setOrderIconStrategy(OrderIconStrategy orderIconStrategy);

    void addEmptyListItem(List<ListItem> listItems, int resourceId);

    void addSectionItem(List<ListItem> listItems, String title);

    void addOrderItem(List<ListItem> listItems, Order order);

    String formatDateShort(DateTime dateTime);
}
