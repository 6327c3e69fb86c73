package com.pelmeria.android.model.shop.warehouse;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.warehouse.WarehouseFields;
import com.pelmeria.android.service.core.CoreService;

/**
 * Wraps a warehouse resource of model type 7. The name, fields and store ids are read from
 * getInstance() on every call.
 */
public class Warehouse extends ResourceModel<com.pelmeria.android.resources.warehouse.Warehouse>{
    private Observable _observable;

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Only states that report available reach observers. They go through postNotifyObservers
        // with id 0, not a state callback.
        if (state.isAvailable()) {
            getObservable().postNotifyObservers(0);
        }
    }

    /**
     * Loads a warehouse from its <code>id</code>.
     *
     * @param id The id of the warehouse to load.
     * @return The observable of the loaded warehouse.
     */
    public static Observable load(Ident id) {
        // 7 is the model type of warehouses.
        return ((Warehouse)CoreService.INSTANCE.getModels().getModel(ResourceId.WAREHOUSE, id)).getObservable();
    }

    /**
     * Adds a new observer.
     *
     * @param observer     The observer.
     * @param notifyUpdate If the observer should be notified immediately.
     */
    public void addObserver(WarehouseObserver observer, boolean notifyUpdate) {
        getObservable().addObserver(observer, notifyUpdate);
    }

    /**
     * Fetches the fields data of the warehouse.
     *
     * @return The warehouse fields.
     */
    public WarehouseFields getFields() {
        return getInstance().getFields();
    }

    /**
     * @return The name of the warehouse.
     */
    public String getName() {
        return getInstance().getName();
    }

    /**
     * @return The observable of the warehouse.
     */
    public Observable getObservable() {
        // Created lazily and reused, so observers added through addObserver and notifications from
        // onStateChanged share one observable.
        if (_observable == null) {
            _observable = new Observable(this);
        }

        return _observable;
    }

    /**
     * @return The store IDs of the warehouse.
     */
    public Ident[] getStoreIds() {
        return getInstance().getStoreIds();
    }

    /**
     * @return If the warehouse has stores.
     */
    public boolean hasStores() {
        return getStoreIds().length > 0;
    }

    /**
     * Removes an observer.
     *
     * @param observer The observer.
     */
    public void removeObserver(WarehouseObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * The warehouse observable.
     */
    public static class Observable extends ResourceModelObservable<Warehouse, WarehouseObserver> {
        /**
         * Constructs a new observable bound to the provided warehouse.
         *
         * @param model The warehouse.
         */
        public Observable(Warehouse model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(WarehouseObserver observer, Warehouse model) {
            // Each observer receives this warehouse model itself.
            observer.onWarehouseUpdated(model);
        }
    }

    @Deprecated
    public boolean isCentralWarehouse() {
        return false;
    }
}
