/*
 * Feeds a ListView with pending deliveries taken from an OrdersWithDetailModel. Each model update
 * starts an UpdateListTask that, off the main thread, drops cancelled and delivered deliveries,
 * sorts the remaining delivery/order pairs by order and groups them by a delivery-derived id. The
 * result comes back through the CompletionListener, which turns the groups into a flat list of
 * ListItems via the PendingOrderListItemFactory, records their classes as view types, marks the
 * status indicator loaded and notifies the list. A generation counter ensures only the most
 * recently started task can replace the shown items.
 */
package com.pelmeria.android.component.order;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.component.order.delivery.DeliveryGrouper;
import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.group.Groups;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderComparator;
import com.pelmeria.android.model.user.order.OrderWithDetail;
import com.pelmeria.android.model.user.order.OrdersWithDetailModel;
import com.pelmeria.android.resources.order.DeliveryState;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class PendingOrderDeliveryAdapter extends BaseAdapter
        implements OrdersWithDetailModel.Observer {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private StatusIndicator _statusIndicator;
    private OrdersWithDetailModel _model;
    private List<ListItem> _listItems;
    /**
     * Item classes in first-seen order; an item's view type is its class's index here. Starts
     * empty and only grows.
     */
    private List<Class<?>> _viewTypes = Collections.emptyList();
    private PendingOrderListItemFactory _listItemFactory;
    /**
     * Groups from the last accepted result; handed to each new task so that an unchanged result
     * can be dropped.
     */
    private List<Group<Long, OrderDelivery>> _groups;
    /**
     * Incremented for each started task; a completion whose generation differs from it is ignored.
     */
    private int _runGeneration = 0;
    private final CompletionListener _completion;

    public PendingOrderDeliveryAdapter(PendingOrderListItemFactory listItemFactory,
                                       OrdersWithDetailModel model,
                                       StatusIndicator indicator) {
        _listItemFactory = listItemFactory;
        _listItems = new ArrayList<>();

        _statusIndicator = indicator;
        // The indicator shows loading until the first accepted completion calls setLoaded.
        _statusIndicator.setLoading();

        _completion = createCompletion();

        _model = model;
        _model.addObserver(this, true);
    }

    @Override
    public int getCount() {
        return _listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return _listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return _listItems.get(position).getId();
    }

    @Override
    public View getView(int position, View reusableView, ViewGroup viewGroup) {
        return _listItems.get(position).getView(reusableView, viewGroup);
    }

    @Override
    public boolean isEnabled(int position) {
        boolean enabled;
        if (position >= 0 && position < _listItems.size()) {
            enabled = _listItems.get(position).isEnabled();
        } else {
            // Default for out-of-bounds.
            enabled = false;
        }
        return enabled;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects every getItemViewType value to be below this count; _viewTypes indices
        // start at 0 for the first class seen.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position >= 0 && position < _listItems.size()) {
            ListItem item = _listItems.get(position);
            // _listItems and _viewTypes are replaced together in the completion, after every built
            // item's class has been added, so this lookup finds it. Example: a first build with
            // section, order and order line items gives them types 0, 1 and 2; a later build that
            // also has a separator gives it 3 while the others keep theirs.
            viewType = _viewTypes.indexOf(item.getClass());
        } else {
            // Default for out-of-bounds.
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public void onOrdersWithDetailUpdated(List<OrderWithDetail> orders) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "onOrdersWithDetailUpdated(), orders: " + orders.size());
        }
        // Pre-increment gives the new task a number no earlier task has; if an older task finishes
        // later, its generation no longer matches and its result is dropped. The current _groups
        // is passed as the comparison baseline.
        new UpdateListTask(_groups, _completion, ++this._runGeneration).execute(orders);
    }

    /**
     * Pairs one delivery with its order and that order's showPrices flag; this is the element type
     * that gets sorted and grouped.
     */
    private static class OrderDelivery {
        private Order _order;
        private Delivery _delivery;
        private boolean _showPrices;

        public OrderDelivery(Order order, Delivery delivery, boolean showPrices) {
            _order = order;
            _delivery = delivery;
            _showPrices = showPrices;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hash use only the delivery and the order; doInBackground relies on them
            // to tell whether the new groups equal the previous ones.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            OrderDelivery that = (OrderDelivery) o;
            return Objects.equals(_delivery, that._delivery) &&
                    Objects.equals(_order, that._order);
        }

        @Override
        public int hashCode() {
            return Objects.hash(_delivery, _order);
        }

        public Delivery getDelivery() {
            return _delivery;
        }

        public Order getOrder() {
            return _order;
        }

        public boolean shouldShowPrices() {
            return _showPrices;
        }
    }

    private CompletionListener createCompletion() {
        return new CompletionListener() {
            @Override
            public void onCompletion(List<Group<Long, OrderDelivery>> groups, int generation) {
                // Runs on the main thread from onPostExecute; a stale generation falls through
                // without touching any state.
                if (PendingOrderDeliveryAdapter.this._runGeneration == generation) {
                    PendingOrderDeliveryAdapter.this._groups = groups;

                    List<ListItem> items = new ArrayList<>();
                    PendingOrderListItemFactory listItemFactory = _listItemFactory;

                    // No groups at all gives a single empty-list item with the no_existing_orders
                    // text.
                    if (PendingOrderDeliveryAdapter.this._groups.isEmpty()) {
                        listItemFactory.addEmptyListItem(items, R.string.no_existing_orders);
                    } else {
                        for (Group<Long, OrderDelivery> group : PendingOrderDeliveryAdapter.this._groups) {
                            List<OrderDelivery> orderDeliveries = group.getElements();
                            if (orderDeliveries.isEmpty()) {
                                continue;
                            }

                            OrderDelivery orderDelivery0 = orderDeliveries.get(0);
                            // Each group gets one section header, titled from its first element's
                            // delivery.
                            listItemFactory.addDeliveryStateSectionItem(items, orderDelivery0.getDelivery());

                            Order previousOrder = null;
                            int index = 0;

                            for (OrderDelivery orderDelivery : orderDeliveries) {
                                Order order = orderDelivery.getOrder();
                                Delivery delivery = orderDelivery.getDelivery();
                                boolean showPrices = orderDelivery.shouldShowPrices();

                                // A new order item is added only when the order number differs
                                // from the previous element's, so consecutive deliveries of one
                                // order share a single order item. Example: elements A/d1, A/d2,
                                // B/d3 give section, order A, lines of d1, lines of d2, separator,
                                // order B, lines of d3. The separator appears only before a second
                                // or later order in the same group, never at a group's start.
                                if (previousOrder == null || !previousOrder.getNumber().equals(order.getNumber())) {
                                    if (index > 0) {
                                        listItemFactory.addSeparatorItem(items);
                                    }
                                    listItemFactory.addOrderItem(items, order);
                                }
                                listItemFactory.addDeliveryOrderLineItems(items, delivery, showPrices);

                                previousOrder = order;
                                index++;
                            }
                        }
                    }

                    // Collects the distinct item classes for view types. Classes already known
                    // keep their index and new ones are appended, so indices stay stable.
                    List<Class<?>> viewTypesSet = new ArrayList<>(PendingOrderDeliveryAdapter.this._viewTypes);
                    for (ListItem item : items) {
                        if (!viewTypesSet.contains(item.getClass())) {
                            viewTypesSet.add(item.getClass());
                        }
                    }

                    // State is swapped only after the whole list is built, then the ListView is
                    // told to read it again.
                    _statusIndicator.setLoaded();
                    PendingOrderDeliveryAdapter.this._listItems = items;
                    PendingOrderDeliveryAdapter.this._viewTypes = viewTypesSet;
                    PendingOrderDeliveryAdapter.this.notifyDataSetChanged();
                }
            }
        };
    }

    private static class UpdateListTask extends AsyncTask<List<OrderWithDetail>, Void, List<Group<Long, OrderDelivery>>> {

        private final List<Group<Long, OrderDelivery>> _previousGroups;
        private final CompletionListener _completion;
        private final int _runGeneration;

        public UpdateListTask(List<Group<Long, OrderDelivery>> previousGroups, CompletionListener completion, int runGeneration) {
            _previousGroups = previousGroups;
            _completion = completion;
            _runGeneration = runGeneration;
        }

        @SafeVarargs
        @Override
        protected final List<Group<Long, OrderDelivery>> doInBackground(List<OrderWithDetail>... lists) {
            // Only the first argument list is used.
            List<OrderWithDetail> orders = lists[0];

            App app = App.getInstance();
            List<OrderDelivery> orderDeliveries = new ArrayList<>();
            // create list of delivery/order pairs, skipping cancelled and delivered deliveries
            for (OrderWithDetail order : orders) {
                Order theOrder = order.getOrder();
                for (Delivery delivery : order.getOrderDetail().getDeliveries()) {
                    if (delivery.getState() == DeliveryState.CANCELLED ||
                            delivery.getState() == DeliveryState.DELIVERED) {
                        continue;
                    }
                    orderDeliveries.add(new OrderDelivery(theOrder, delivery, order.shouldShowPrices()));
                }
            }

            // The comparator is created through the component Factory with the application's base
            // context.
            OrderComparator orderComparator = Factory.instance.create(OrderComparator.class, app.getBaseContext());

            // sort by order
            Collections.sort(orderDeliveries, new Comparator<OrderDelivery>() {
                @Override
                public int compare(OrderDelivery o1, OrderDelivery o2) {
                    Order order1 = o1.getOrder();
                    Order order2 = o2.getOrder();

                    return orderComparator.compare(order1, order2);
                }
            });

            // group all orders by delivery
            DeliveryGrouper deliveryGrouper = new DeliveryGrouper();
            // Each pair is keyed by the Long id DeliveryGrouper computes from its delivery.
            List<Group<Long, OrderDelivery>> groups = Groups.group(orderDeliveries, new Grouper<Long, OrderDelivery>() {
                @Override
                public Long getGroupId(OrderDelivery orderDelivery) {
                    return deliveryGrouper.getGroupId(orderDelivery.getDelivery());
                }
            });

            // check if still same
            if (Objects.equals(_previousGroups, groups)) {
                groups = null;
            }

            return groups;
        }

        @Override
        protected void onPostExecute(List<Group<Long, OrderDelivery>> groups) {
            if (groups != null) {
                _completion.onCompletion(groups, _runGeneration);
            }
        }

    }

    /**
     * Callback from the task to the adapter, carrying the groups and the generation the task was
     * started with.
     */
    private interface CompletionListener {
        void onCompletion(List<Group<Long, OrderDelivery>> groups, int runGeneration);
    }


}
