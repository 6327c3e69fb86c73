/*
 * Shows the user's pending and partially delivered orders as a list of deliveries. onCreateView
 * builds a status indicator frame around a ListView, creates the catalog cell factory, the order
 * item factory and the pending-order item factory, wires them together, and hands the pending
 * factory and a filtered OrdersWithDetailModel to PendingOrderDeliveryAdapter, which fills the
 * list as the model reports data. onAppear asks the model to reload on some transitions, and list
 * clicks are passed on to the clicked ListItem. onCreateView has to run before onAppear, since the
 * model is created there.
 */
package com.pelmeria.android.component.order;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.common.statusindicator.StatusIndicatorView;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.order.orderdatestrategy.DefaultOrderDateStrategy;
import com.pelmeria.android.component.order.ordericonstrategy.PendingOrderIconStrategy;
import com.pelmeria.android.model.user.order.OrdersWithDetailModel;
import com.pelmeria.android.resources.order.OrderState;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class PendingOrderDeliveryViewController extends ViewControllerBase
        implements AdapterView.OnItemClickListener {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private ListView _listView;

    private OrdersWithDetailModel _ordersModel;
    private PendingOrderDeliveryAdapter _adapter;


    public PendingOrderDeliveryViewController() {
        super();
    }


    @Override
    public String getTitle() {
        return getContext().getString(R.string.track_and_trace_pending);
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        if (transition == ViewControllerTransition.SWITCHING_TAB ||
                transition == ViewControllerTransition.ACTIVITY_START ||
                transition == ViewControllerTransition.ADDING
                ) {
            // This is intended to reload the pending orders information
            if (LOG_DEBUG) {
                Log.d("IFXShop", "Reloading orders");
            }
            // Reloads only when switching tabs, starting the activity or being added; other
            // transitions keep the current list. The adapter picks up the reloaded data through
            // its model observer.
            _ordersModel.reload(2);
        }

        super.onAppear(transition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // View hierarchy: StatusIndicatorView > ListView
        StatusIndicatorView indicatorView = (StatusIndicatorView) inflater.inflate(
                R.layout.status_indicator_frame, null);
        // The ListView is added inside the indicator view, and the indicator view is what this
        // method returns as the root.
        StatusIndicator indicator = new StatusIndicator(getContext(), indicatorView);
        _listView = (ListView) inflater.inflate(R.layout.list_view, null);
        indicatorView.addView(_listView);

        CatalogCellFactory cellFactory =
                Factory.instance.create(CatalogCellFactory.class, getContext());
        cellFactory.init(getActivity(), this);
        cellFactory.setListType(16);
        cellFactory.setTrackInfo(TrackCategory.PendingOrders, TrackContext.Order);

        _listView.setOnItemClickListener(this);

        OrderListItemFactory orderListItemFactory =
                Factory.instance.create(OrderListItemFactory.class, getContext());
        // The order item factory is initialised before the pending factory, whose init takes it
        // and delegates empty-list, order and date formatting work to it.
        orderListItemFactory.init(getContext(), getNavigationController(),
                new DefaultOrderDateStrategy(), new PendingOrderIconStrategy());

        PendingOrderListItemFactory pendingOrderListItemFactory =
                Factory.instance.create(PendingOrderListItemFactory.class, getContext());
        pendingOrderListItemFactory.init(getContext(), cellFactory, getNavigationController(), orderListItemFactory);

        // The model keeps only orders in PENDING or PARTIALLY_DELIVERED state.
        _ordersModel = new OrdersWithDetailModel(order -> {
            OrderState orderState = order.getOrderState();
            return orderState == OrderState.PENDING || orderState == OrderState.PARTIALLY_DELIVERED;
        });

        // Creating the adapter sets the indicator to loading and registers the adapter as the
        // model's observer.
        PendingOrderDeliveryAdapter adapter = new PendingOrderDeliveryAdapter(pendingOrderListItemFactory, _ordersModel, indicator);
        _listView.setAdapter(adapter);
        _adapter = adapter;

        return indicatorView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = _adapter.getItem(position);
        // The check guards the cast, and the click itself is handled by the list item.
        if (item instanceof ListItem) {
            ((ListItem) item).performClick();
        }
    }

}
