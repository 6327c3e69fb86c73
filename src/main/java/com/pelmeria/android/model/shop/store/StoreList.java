package com.pelmeria.android.model.shop.store;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.service.core.CoreService;

import java.util.List;

/**
 * Keeps a live view of all store models and tells its observers whenever that model list changes.
 */
public class StoreList implements ResourceModelList.Observer, Observable.Notifier<StoreListObserver> {
    private Observable<StoreListObserver> _observable;
    private ResourceModelList<Store> _stores;

    /**
     * Constructs a new StoreList bound to the models of the current core service.
     */
    public StoreList() {
        ResourceModelManager models = CoreService.INSTANCE.getModels();

        // Created before the model list is observed, so onModelListUpdated never finds it unset.
        _observable = new Observable<>(this);
        // 8 is the model type of stores.
        _stores = models.getAllModels(8);

        _stores.addObserver(this);
    }

    @Override
    public void notifyObserver(StoreListObserver observer, int id, Object extra) {
        // The id and extra are ignored; every notification hands over the current store list.
        observer.onStoresUpdated(getStores());
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> list) {
        // Notify observers when lists have updated.
        _observable.notifyObservers(0);
    }

    /**
     * Adds a new observer.
     *
     * @param observer     The observer.
     * @param notifyUpdate If the observer should be notified immediately.
     */
    public void addObserver(StoreListObserver observer, boolean notifyUpdate) {
        _observable.addObserver(observer);

        if (notifyUpdate) {
            // Only the newly added observer is notified here, not all observers.
            _observable.notifyObserver(observer, 0);
        }
    }

    /**
     * @return The entity list for the store list.
     */
    public EntityList<Store> getEntityList() {
        // A new wrapper is made on each call, over the same underlying model list.
        return new ResourceModelListEntityList<>(_stores);
    }

    /**
     * Fetches a store by its <code>id</code>.
     *
     * @param id The id of the store to fetch.
     * @return The fetched store. Null if no store was found to match the id requested.
     */
    public Store getStore(Ident id) {
        List<Store> stores = getStores();

        // Linear scan where the first match wins and null entries are skipped. An empty list also
        // yields null.
        for (int i = 0, l = stores.size(); i < l; i++) {
            Store store = stores.get(i);

            if (store != null && store.getId().equals(id)) {
                return store;
            }
        }

        return null;
    }

    /**
     * @return The current stores.
     */
    public List<Store> getStores() {
        return _stores.getModels();
    }

    /**
     * Removes an observer.
     *
     * @param observer The observer.
     */
    public void removeObserver(StoreListObserver observer) {
        _observable.removeObserver(observer);
    }
}
