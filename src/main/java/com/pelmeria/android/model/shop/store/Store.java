package com.pelmeria.android.model.shop.store;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.resources.store.StoreFields;
import com.pelmeria.android.service.core.CoreService;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a store resource of model type 8. Every getter below reads from getInstance() on each
 * call.
 */
public class Store extends ResourceModel<com.pelmeria.android.resources.store.Store>  {
    private Observable _observable;

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Every state change is forwarded to observers, whatever the state. Warehouse, by
        // contrast, notifies only when the state is available.
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * Loads a store from its <code>id</code>.
     *
     * @param id The id of the store to load.
     * @return The observable of the loaded store.
     */
    public static Store.Observable load(Ident id) {
        // 8 is the model type of stores.
        return ((Store)CoreService.INSTANCE.getModels().getModel(ResourceId.STORE, id)).getObservable();
    }

    /**
     * Loads a list of stores from their IDs.
     *
     * @param ids The store IDs.
     * @return An entity list of the loaded stores.
     */
    public static EntityList<Store> load(List<Ident> ids) {
        // Uses model type 8 for stores, the same type that load(Ident) and StoreList request.
        ResourceModelsLoad load = CoreService.INSTANCE.getModels().getModels(ResourceId.STORE, ids);

        ResourceModelEntityList<Store> list = new ResourceModelEntityList<>();

        List<Observable> observables = new ArrayList<>();

        // The cast assumes the manager returns Store instances for type 8. The observables keep
        // the order in which the manager returns the models.
        for (Store model : (List<Store>) load.getModels()) {
            observables.add(model.getObservable());
        }

        list.setEntitiesObservables(observables);

        return list;
    }

    /**
     * Adds a new observer.
     *
     * @param observer     The observer.
     * @param notifyUpdate If the observer should be notified immediately.
     */
    public void addObserver(StoreObserver observer, boolean notifyUpdate) {
        getObservable().addObserver(observer, notifyUpdate);
    }

    /**
     * @return The cell groups of the store.
     */
    public CellGroup[] getCellGroups() {
        return getInstance().getCellGroups();
    }

    /**
     * @return The fields of the store.
     */
    public StoreFields getFields() {
        return getInstance().getFields();
    }

    /**
     * @return The image id of the store.
     */
    public Ident getImageId() {
        return getInstance().getImageId();
    }

    /**
     * @return The name of the store.
     */
    public String getName() {
        return getInstance().getName();
    }

    /**
     * @return The observable of the store.
     */
    public Observable getObservable() {
        // Created lazily and then reused, so observers added through this store and notifications
        // from onStateChanged share one observable.
        if (_observable == null) {
            _observable = new Observable(this);
        }

        return _observable;
    }

    /**
     * @return The address information of the store.
     */
    public Address getAddress() {
        return getInstance().getAddress();
    }

    /**
     * @return The warehouse id of the store.
     */
    public Ident getWarehouseId() {
        return getInstance().getWarehouseId();
    }

    /**
     * @return The supply options of this store.
     */
    public List<SupplyOption> getSupplyOptions() {
        return getInstance().getSupplyOptions();
    }

    /**
     * Removes an observer.
     *
     * @param observer The observer.
     */
    public void removeObserver(StoreObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * The observable for the store.
     */
    public static class Observable extends ResourceModelObservable<Store, StoreObserver> {
        /**
         * Constructs a new observable bound to the provided store.
         *
         * @param model The store.
         */
        public Observable(Store model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(StoreObserver observer, Store model) {
            observer.onStoreUpdated(model);
        }
    }

    @Deprecated
    public Ident getDeliveryAreaId() {
        return null;
    }
}
