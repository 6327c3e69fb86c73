/*
 * Joins the filtered order list with each order's detail and the user's price visibility into
 * OrderWithDetail lists for its own observers. Updates from the order manager are filtered, and
 * each order id with no cached detail starts an OrderDetail load with this model as the listener.
 * Each arriving detail is cached by id. Every change posts a notification. notifyObserver then
 * builds a snapshot holding only the orders whose detail has arrived. Shared state is guarded by
 * this object's lock, and listener calls and loads happen outside it.
 */
package com.pelmeria.android.model.user.order;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.filter.Filters;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersWithDetailModel implements
        OrderManager.Observer, OrderDetailObserver, PriceVisibilityListener,
        Observable.Notifier<OrdersWithDetailModel.Observer> {
    public interface Observer {
        void onOrdersWithDetailUpdated(List<OrderWithDetail> orders);
    }

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private List<Order> _orders;
    private boolean _showPrices;
    private Filter<Order> _filter;
    private Observable<Observer> _observable;
    /**
     * Detail cache keyed by order id. Entries are only added or replaced, so details of orders
     * later filtered out stay here and are reloaded by reload.
     */
    private Map<Ident, OrderDetail> _orderDetails;

    public OrdersWithDetailModel(Filter<Order> filter) {
        _showPrices = false;
        _filter = filter;
        
        App app = App.getInstance();
        // Must exist before the registration below, because addObserver with notifyCurrent can
        // call onOrdersUpdated at once, which uses both _observable and _orderDetails.
        _observable = new Observable<Observer>(this);
        _orderDetails = new HashMap<Ident, OrderDetail>();
        app.getUser_2().getOrderManager().addObserver(this, true);
        app.getUser_2().getPriceVisibility().addPriceVisibilityListener(this);
    }

    @Override
    public void notifyObserver(Observer observer, int baseNotifies, Object param) {
        boolean complete = true;
        List<OrderWithDetail> orders = new ArrayList<OrderWithDetail>();
        synchronized(this) {
            // Before the first order list arrives there is nothing to report, so the observer is
            // not called at all.
            if (_orders == null) {
                return;
            }
            for (Order order : _orders) {
                Ident orderId = order.getId();
                OrderDetail detail = _orderDetails.get(orderId);
                if (detail != null) {
                    orders.add(new OrderWithDetail(order, detail, _showPrices));
                } else {
                    // Orders still awaiting their detail are left out. For example, three filtered
                    // orders with two details loaded deliver two entries and log complete=false.
                    complete = false;
                }
            }
        }

        if (LOG_DEBUG) Log.d("IFXShop", "OrdersWithDetailModel: notifying observer (complete=" + complete + ")");

        // Called outside the lock, so an observer that calls back into this model cannot block on
        // it.
        observer.onOrdersWithDetailUpdated(orders);
    }

    @Override
    public void onOrderDetailUnavailable(Ident orderDetailId, int state, int error) {
        Log.w("IFXShop", "Could not load order detail with id: " + orderDetailId + ": " + error);
    }

    @Override
    public void onOrderDetailUpdated(OrderDetail orderDetail) {
        if (LOG_DEBUG) Log.d("IFXShop", "OrdersWithDetailModel.onOrderDetailUpdated(): " + orderDetail.getId());

        synchronized (this) {
            // A later update for the same id replaces the cached detail.
            _orderDetails.put(orderDetail.getId(), orderDetail);
        }
        _observable.postNotifyObservers(0);
    }

    @Override
    public void onOrdersUpdated(List<Order> orders) {
        if (LOG_DEBUG) Log.d("IFXShop", "OrdersWithDetailModel.onOrdersUpdated(): " + orders);

        List<Ident> orderIdsToLoad = new ArrayList<Ident>();
        synchronized(this) {
            // The filter in effect now decides which orders are kept until the next order update.
            _orders = Filters.filter(orders, _filter);

            if (LOG_DEBUG) Log.d("IFXShop", "filtered orders: " + _orders.size());

            for(Order order: _orders) {
                Ident orderId = order.getId();
                // Only ids with no cached detail are loaded. With orders A, B and C kept and A
                // cached, loads start for B and C.
                if (!_orderDetails.containsKey(orderId)) {
                    orderIdsToLoad.add(orderId);
                }
            }        
        }

        // Loads run after the lock is released, so any listener calls they make do not run under
        // this model's monitor.
        for(Ident orderId : orderIdsToLoad) {
            OrderDetail.load(orderId, this);
        }

        _observable.postNotifyObservers(0);
    }

    @Override
    public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
        // Every visibility value except NoPrices counts as showing prices.
        _showPrices = priceVisibility.getVisibility() != PriceVisibilityValue.NoPrices;
        _observable.postNotifyObservers(0);
    }

    public void addObserver(Observer observer, boolean notifyCurrent) {
        _observable.addObserver(observer);
        // The immediate snapshot is sent only once an order list exists.
        if (notifyCurrent && _orders != null) {
            _observable.notifyObserver(observer, 0);
        }
    }
    
    public void reload(int loadMode) {
        if (LOG_DEBUG) Log.d("IFXShop", "OrdersWithDetailModel.reload()");

        App.getInstance().getUser_2().getOrderManager().reload(loadMode);

        List<OrderDetail> values;
        synchronized(this) {
            // The details are copied under the lock and reloaded outside it, so callbacks that
            // write to the cache do not interfere with the iteration.
            values = new ArrayList<OrderDetail>(_orderDetails.values());
        }
        for (OrderDetail orderDetail : values) {
            orderDetail.reload(loadMode);
        }
    }
    
    public void removeObserver(Observer observer) {
        _observable.removeObserver(observer);
    }

    public void setFilter(Filter<Order> filter) {
        // The posted notification rebuilds from _orders, which was filtered when the last order
        // update ran, so the new filter appears in results after the next onOrdersUpdated.
        _filter = filter;
        _observable.postNotifyObservers(0);
    }
}
