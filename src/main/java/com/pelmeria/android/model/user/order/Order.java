/*
 * Exposes an order resource as a shared model from the core service's registry, keyed by order id.
 * Each getter reads straight from the current resource instance, and monetary totals are wrapped
 * in model Amounts on every call. Callers obtain the model through the static load methods and
 * receive its Observable. They subscribe with an OrderObserver, which is told when the order
 * updates or cannot be loaded. The Observable is created lazily and reused for the model's
 * lifetime.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.model.price.amount.Amount;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.order.OrderFields;
import com.pelmeria.android.resources.order.OrderState;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.core.CoreService;

public class Order extends ResourceModel<com.pelmeria.android.resources.order.Order> {
    /**
     * Adapts the base observable's generic events into the two OrderObserver callbacks.
     */
    public static class Observable extends ResourceModelObservable<Order, OrderObserver> {
        public Observable(Order source) {
            super(source);
        }

        @Override
        protected void notifyModelUnavailable(OrderObserver observer, Ident modelId, int state, int error) {
            observer.onOrderUnavailable(modelId, state, error);
        }

        @Override
        public void notifyModelUpdated(OrderObserver observer, Order model) {
            observer.onOrderUpdated(model);
        }
    }

    /**
     * Created on first use by getObservable; add and remove calls all go through this one
     * instance.
     */
    private Observable _observable;


    public void addObserver(OrderObserver observer, boolean notifyCurrent) {
        getObservable().addObserver(observer, notifyCurrent);
    }

    public String getContractName() {
        // Like the other plain getters, it reads from getInstance(), so it reflects the latest
        // loaded resource and needs the instance to be present.
        return getInstance().getContractName();
    }

    public DateTime getDeliveryDate() {
        return getInstance().getDeliveryDate();
    }

    public OrderFields getFields() {
        return getInstance().getFields();
    }

    public Amount<?> getGrossTotal() {
        // A fresh Amount wrapper is built on each call from the resource's raw gross total; the
        // net total below works the same way.
        return Amount.createTempOrNull(getInstance().getGrossTotal());
    }

    public Amount<?> getNetTotal() {
        return Amount.createTempOrNull(getInstance().getNetTotal());
    }

    public String getNumber() {
        return getInstance().getNumber();
    }

    public Observable getObservable() {
        // Lazy and unsynchronized; once set, every caller shares the same observable.
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public DateTime getOrderDate() {
        return getInstance().getOrderDate();
    }

    public String getOrderReference() {
        return getInstance().getOrderReference();
    }

    public OrderState getOrderState() {
        return getInstance().getOrderState();
    }

    public String getOrderersName() {
        return getInstance().getOrderersName();
    }

    public String getCustomerNumber() {
        return getInstance().getCustomerNumber();
    }

    public String getLinkId() {
        return getInstance().getLinkId();
    }

    public static Observable load(Ident orderId) {
        // The registry supplies the model for this id. The cast depends on it returning an Order
        // for ORDER ids.
        Order model = (Order) CoreService.INSTANCE.getModels().getModel(ResourceId.ORDER, orderId);
        
        return model.getObservable();
    }
    
    public static Observable load(Ident orderId, OrderObserver observer) {
        Observable observable = load(orderId);
        // Registers with notifyCurrent set to true, the same flag the three-argument load uses.
        observable.addObserver(observer, true);
        return observable;
    }
    
    public static Observable load(Ident orderId, OrderObserver observer, int loadMode) {
        // Passes loadMode through to the registry; the observer is added through the model, which
        // forwards to the same Observable.
        Order model = (Order) CoreService.INSTANCE.getModels().getModel(ResourceId.ORDER, orderId, loadMode);

        model.addObserver(observer, true);
        
        return model.getObservable();
    }

    public void removeObserver(OrderObserver observer) {
        getObservable().removeObserver(observer);
    }
}
