/*
 * Declares the list item builders the pending-order adapter calls while flattening delivery
 * groups. init must come first; the add methods then append items to the caller's list in call
 * order, and getDeliveryStateSectionTitle supplies section header text. Implementations are
 * obtained through the component Factory by this interface.
 */
package com.pelmeria.android.component.order;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface PendingOrderListItemFactory {

    void init(Context context, CellFactory cellFactory, NavigationController navController, OrderListItemFactory orderListItemFactory);

    void addEmptyListItem(List<ListItem> listItems, int resourceId);

    void addDeliveryOrderLineItems(List<ListItem> listItems, Delivery delivery, boolean showPrices);

    void addDeliveryStateSectionItem(List<ListItem> listItems, Delivery delivery);

    void addOrderItem(List<ListItem> listItems, Order order);

    void addSeparatorItem(List<ListItem> listItems);

    String getDeliveryStateSectionTitle(Delivery delivery);
}
