/*
 * Builds the list items for the pending-orders screen from deliveries and orders, appending each
 * one to the list the caller passes in. init must run before any other method, since every builder
 * reads the context, navigation controller or order item factory it stores. Empty-list items,
 * order items and short date formatting are handed to the OrderListItemFactory. Section headers,
 * order line items and separators are created here.
 */
package com.pelmeria.android.component.order;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.SeparatorListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.item.order.orderline.OrderDetailOrderLineListItem;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.order.orderline.OrderLine;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.resources.order.DeliveryState;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.CalendarUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Date;
import java.util.List;

@Product(path = "commerce", productId = PendingOrderListItemFactory.class)
public class DefaultPendingOrderListItemFactory implements PendingOrderListItemFactory {

    protected Context _context;
    protected NavigationController _navController;
    protected CellFactory _cellFactory;
    protected OrderListItemFactory _orderListItemFactory;

    public DefaultPendingOrderListItemFactory() {
        super();
    }

    @Override
    public void init(Context context, CellFactory cellFactory, NavigationController navController, OrderListItemFactory orderListItemFactory) {
        _context = context;
        _navController = navController;
        _cellFactory = cellFactory;
        _orderListItemFactory = orderListItemFactory;
    }

    @Override
    public void addEmptyListItem(List<ListItem> list, int resId) {
        _orderListItemFactory.addEmptyListItem(list, resId);
    }

    @Override
    public void addDeliveryStateSectionItem(List<ListItem> listItems, Delivery delivery) {
        // Adds exactly one section header, whose text comes from getDeliveryStateSectionTitle.
        String title = getDeliveryStateSectionTitle(delivery);
        ListItem listItem = new SectionListItem(getContext(), title);
        listItems.add(listItem);
    }

    @Override
    public void addDeliveryOrderLineItems(List<ListItem> listItems, Delivery delivery, boolean showPrices) {
        // Adds one item per order line, in the delivery's own order; a delivery with no lines adds
        // nothing. Each item gets the navigation controller and the showPrices flag.
        NavigationController navController = getNavigationController();
        List<OrderLine> orderLines = delivery.getOrderLines();
        for (OrderLine orderLine : orderLines) {
            ListItem listItem = new OrderDetailOrderLineListItem(getContext(), orderLine, showPrices, navController);
            listItems.add(listItem);
        }
    }

    @Override
    public void addOrderItem(List<ListItem> listItems, Order order) {
        _orderListItemFactory.addOrderItem(listItems, order);
    }

    @Override
    public void addSeparatorItem(List<ListItem> listItems) {
        ListItem separatorItem = new SeparatorListItem(getContext());
        listItems.add(separatorItem);
    }

    @Override
    public String getDeliveryStateSectionTitle(Delivery delivery) {
        Context context = getContext();
        DeliveryState deliveryState = delivery.getState();
        DateTime estimatedDeliveryTime = delivery.getEstimatedDeliveryTime();
        String title;
        if (estimatedDeliveryTime != null && DeliveryState.OPEN.equals(deliveryState)) {
            title = context.getString(R.string.delivery_approx) + " " + formatDateShort(estimatedDeliveryTime);
        } else if (estimatedDeliveryTime != null && DeliveryState.SCHEDULED.equals(deliveryState)) {
            Date today = CalendarUtil.getDateToday();
            // Tomorrow is today's date plus one day, and only the day is compared, not the time of
            // day.
            Date tomorrow = CalendarUtil.getDateByAddingDays(1, today);
            Date estimatedDeliveryDate = estimatedDeliveryTime.toDate();
            if (CalendarUtil.isSameDay(estimatedDeliveryDate, today)) {
                title = context.getString(R.string.delivery_approx) + " " + context.getString(R.string.today);
            } else if (CalendarUtil.isSameDay(estimatedDeliveryDate, tomorrow)) {
                title = context.getString(R.string.delivery_approx) + " " + context.getString(R.string.tomorrow);
            } else {
                title = context.getString(R.string.delivery_approx) + " " + formatDateShort(estimatedDeliveryTime);
            }
        } else {
            title = context.getString(deliveryState.getTitle());
        }
        return title;
    }

    /**
     * These accessors can be overridden by subclasses; most builders above read through them
     * instead of the fields.
     */
    protected String formatDateShort(DateTime dateTime) {
        return _orderListItemFactory.formatDateShort(dateTime);
    }

    protected NavigationController getNavigationController() {
        return _navController;
    }

    protected Context getContext() {
        return _context;
    }
}
