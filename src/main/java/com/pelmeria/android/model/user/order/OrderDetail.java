/*
 * Wraps an order-detail resource as a shared model from the core service's registry. It exposes
 * totals, page cells, messages and the order's deliveries. Whenever the base model reports a state
 * change with a resource instance present, the delivery list is rebuilt as Delivery value objects
 * and observers are notified. getDeliveries and onStateChanged share the object's lock, so readers
 * see the last complete list. Observers subscribe through the static load methods or addObserver,
 * and reload asks the registry to fetch this same id again.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.price.amount.Amount;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.order.OrderDetailFields;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.service.core.CoreService;

import java.util.Collections;
import java.util.List;

public class OrderDetail extends ResourceModel<com.pelmeria.android.resources.order.OrderDetail> implements ModelObservable<OrderDetailObserver> {
    /**
     * Set only in onStateChanged; it stays null until a state change arrives with a resource
     * instance.
     */
    private List<Delivery> _deliveries;
    private Observable _observable;


    @Override
    public void addObserver(OrderDetailObserver observer, boolean notifyCurrent) {
        getObservable().addObserver(observer, notifyCurrent);
    }

    @Override
    public void removeObserver(OrderDetailObserver observer) {
        getObservable().removeObserver(observer);
    }

    @Override
    protected synchronized void onStateChanged(ResourceModelState state) {
        // The base class handles the new state first, so getInstance below returns the instance
        // for that state.
        super.onStateChanged(state);
        com.pelmeria.android.resources.order.OrderDetail orderDetail = getInstance();
        // A state change without an instance keeps the previous deliveries and notifies no one.
        if (orderDetail != null) {
            // Rebuilt as a whole new list on every such change, so readers holding the old list
            // never see it altered.
            _deliveries = Delivery.build(orderDetail.getDeliveries(), this);
            getObservable().notifyOnStateChanged(state);
        }
    }
    
    
    public static Observable load(Ident orderDetailId) {
        OrderDetail model = (OrderDetail) CoreService.INSTANCE.getModels().getModel(ResourceId.ORDER_DETAIL, orderDetailId);
        return model.getObservable();
    }
     
    public static Observable load(Ident orderDetailId, OrderDetailObserver observer) {
        Observable observable = load(orderDetailId);
        observable.addObserver(observer, true);
        return observable;
    }
    
    public static Observable load(Ident orderDetailId, OrderDetailObserver observer, int loadMode) {
        OrderDetail model = (OrderDetail) CoreService.INSTANCE.getModels().getModel(ResourceId.ORDER_DETAIL, orderDetailId, loadMode);
        model.addObserver(observer, true);
        return model.getObservable();
    }

    public Amount<?> getGrossSubTotal() {
        // Each total is wrapped in a new Amount on every call from the resource's raw value.
        return Amount.createTempOrNull(getInstance().getGrossSubTotal());
    }

    public Amount<?> getGrossTotal() {
        return Amount.createTempOrNull(getInstance().getGrossTotal());
    }

    public Amount<?> getNetSubTotal() {
        return Amount.createTempOrNull(getInstance().getNetSubTotal());
    }

    public Amount<?> getNetTotal() {
        return Amount.createTempOrNull(getInstance().getNetTotal());
    }

    public List<ActionCell> getActionCells() {
        return getInstance().getActionCells();
    }

    public List<Cell> getDetailCells() {
        return getInstance().getDetailCells();
    }

    public List<InfoMessage> getMessages() {
        return getInstance().getMessages();
    }

    public synchronized List<Delivery> getDeliveries() {
        // Reads the field once so the null check and the return use the same value.
        List<Delivery> deliveries = _deliveries;
        if (deliveries == null) {
            // Before the first build, callers get an immutable empty list rather than null, so
            // adding to the result throws.
            deliveries = Collections.emptyList();
        }
        return deliveries;
    }

    public OrderDetailFields getFields() {
        return getInstance().getFields();
    }

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public void reload(int loadMode) {
        // Asks the model manager for this same id with the given load mode; the returned model is
        // ignored.
        getResourceModelManager().getModel(ResourceId.ORDER_DETAIL, getId(), loadMode);
    }

    /**
     * Adapts the base observable's generic events into the two OrderDetailObserver callbacks.
     */
    public static class Observable extends ResourceModelObservable<OrderDetail, OrderDetailObserver> {

        public Observable(OrderDetail source) {
            super(source);
        }

        @Override
        protected void notifyModelUnavailable(OrderDetailObserver observer, Ident modelId, int state, int error) {
            observer.onOrderDetailUnavailable(modelId, state, error);
        }

        @Override
        public void notifyModelUpdated(OrderDetailObserver observer, OrderDetail model) {
            observer.onOrderDetailUpdated(model);
        }
    }
}
