/*
 * Builds the rows of the order list from the context, navigation controller and date and icon
 * strategies handed to init. init must run first, since the add methods use these. Empty hints and
 * section titles become plain rows. Each order row takes its icon from the icon strategy and its
 * second line from OrderStateWithDateFormatter. The formatter gets this factory back so it can
 * format dates through formatDateShort. Tapping an order row pushes the order detail screen with
 * the order's id.
 */
package com.pelmeria.android.component.order;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.order.orderdatestrategy.OrderDateStrategy;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.component.order.ordericonstrategy.OrderIconStrategy;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

/**
 * An order row shows the order number over its state and date; tapping it opens the order.
 */
@Product(path = "commerce", productId = OrderListItemFactory.class)
public class DefaultOrderListItemFactory implements OrderListItemFactory {

    private Context _context;
    private NavigationController _navController;
    private OrderDateStrategy _orderDateStrategy;
    private OrderIconStrategy _orderIconStrategy;

    @Override
    public void init(Context context, NavigationController navController, OrderDateStrategy orderDateStrategy, OrderIconStrategy orderIconStrategy) {
        _context = context;
        _navController = navController;
        _orderDateStrategy = orderDateStrategy;
        _orderIconStrategy = orderIconStrategy;
    }

    @Override
    public OrderDateStrategy getOrderDateStrategy() {
        return _orderDateStrategy;
    }

    /**
     * Replacing a strategy affects only rows added afterwards; rows already in a list keep the
     * icon and date line computed when they were built.
     */
    @Override
    public void setOrderDateStrategy(OrderDateStrategy orderDateStrategy) {
        _orderDateStrategy = orderDateStrategy;
    }

    @Override
    public OrderIconStrategy getOrderIconStrategy() {
        return _orderIconStrategy;
    }

    @Override
    public void setOrderIconStrategy(OrderIconStrategy orderIconStrategy) {
        _orderIconStrategy = orderIconStrategy;
    }

    @Override
    public void addEmptyListItem(List<ListItem> listItems, int resourceId) {
        // The hint row gets icon id 0 and no second line; 0 is also the icon id addOrderItem falls
        // back to when the strategy gives none.
        listItems.add(new MenuListItem(_context, 0, _context.getString(resourceId), null) {
            @Override
            protected void onClick() {
                // the empty hint does nothing when tapped
            }
        });
    }

    @Override
    public void addSectionItem(List<ListItem> listItems, String title) {
        listItems.add(new SectionListItem(_context, title));
    }

    @Override
    public void addOrderItem(List<ListItem> listItems, Order order) {
        Integer iconId = _orderIconStrategy.getIconId();
        String dateLine = OrderStateWithDateFormatter.INSTANCE.formatDate(order, _orderDateStrategy.getUseDeliveryDate(), _context, this);
        // A null icon id falls back to 0 instead of being unboxed, which would throw.
        listItems.add(new MenuListItem(_context, iconId != null ? iconId : 0, order.getNumber(), dateLine) {
            @Override
            protected void onClick() {
                Intent intent = new Intent(_context, OrderDetailViewController.class);
                // The detail screen reads the order from the "orderId" extra, so this key must
                // stay in step with it.
                intent.putExtra("orderId", order.getId());
                _navController.addViewController(intent);
            }
        });
    }

    @Override
    public String formatDateShort(DateTime dateTime) {
        // dateTime is converted without a null check, so callers must pass a value.
        return DateUtil.formatDate(_context, dateTime.toDate());
    }
}
