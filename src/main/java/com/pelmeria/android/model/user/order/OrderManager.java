/*
 * Keeps the shared list of order models obtained from the core service's registry and passes its
 * updates on to listeners. It registers itself on the list at construction; each list update then
 * calls every registered Observer with the current orders. Observers are held weakly, so each must
 * also be referenced elsewhere to keep receiving calls. Lookups and getOrders always read
 * whichever list _modelList currently holds.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.core.CoreService;

import java.util.List;
import java.util.WeakHashMap;

public class OrderManager implements ResourceModelList.Observer {
    public interface Observer {
        void onOrdersUpdated(List<Order> orders);
    }

    /**
     * Observers are the weak keys and every value is null. An observer with no other strong
     * reference can be collected and then silently stops being notified.
     */
    private final WeakHashMap<Observer, Object> _observers;
    private ResourceModelList<Order> _modelList;

    public OrderManager(App app) {
        _observers = new WeakHashMap<Observer, Object>();
        _modelList = CoreService.INSTANCE.getModels().getAllModels(103);
        _modelList.addObserver(this);
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
        notifyObservers();
    }

    /**
     * The immediate callback happens only when the list is already loaded; otherwise the first
     * call comes from onModelListUpdated. Adding the same observer twice keeps one entry.
     */
    public void addObserver(Observer observer, boolean notifyCurrent) {
        _observers.put(observer, null);
        if (notifyCurrent && _modelList.isLoaded()) {
            observer.onOrdersUpdated(getOrders());
        }
    }

    public void deleteAll() {
        _modelList.deleteAll();
    }

    public EntityList<Order> getEntityList() {
        return new ResourceModelListEntityList<Order>(_modelList);
    }

    public Order getOrder(Ident orderId) {
        // Linear search over the current orders; returns null when no order has this id.
        Order result = null;
        for(Order order : getOrders()) {
            if(order.getId().equals(orderId)) {
                result = order;
                break;
            }
        }
        return result;
    }

    public List<Order> getOrders() {
        return _modelList.getModels();
    }

    public void reload(int loadMode) {
        // Replaces the list that getOrders and getOrder read from.
        _modelList = CoreService.INSTANCE.getModels().getAllModels(ResourceId.ORDER, loadMode);
    }

    public void removeObserver(Observer observer) {
        _observers.remove(observer);
    }

    private void notifyObservers() {
        // Iterates the live key set, so an observer that adds or removes observers during its
        // callback causes a ConcurrentModificationException.
        for (Observer observer : _observers.keySet()) {
            observer.onOrdersUpdated(getOrders());
        }
    }
}
