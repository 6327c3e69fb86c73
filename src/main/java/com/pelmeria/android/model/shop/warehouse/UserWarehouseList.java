package com.pelmeria.android.model.shop.warehouse;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.shop.store.StoreListObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.UserObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Lists the warehouses of the stores relevant to the current user.
 */
public class UserWarehouseList implements UserObserver, WarehouseListObserver, StoreListObserver, Observable.Notifier<UserWarehouseList.Observer> {
    private Observable<Observer> _observable;

    private User _user;
    private WarehouseList _warehouseList;
    private StoreList _storeList;

    private boolean _userLoaded;
    private boolean _storesLoaded;
    private boolean _warehousesLoaded;
    private Ident _defaultStoreId;

    /**
     * Creates a new user warehouse list. Loads the warehouse list from the shop in
     * the current service.
     */
    public UserWarehouseList() {
        App app = App.getInstance();

        // Created before any source is observed, because the store and warehouse lists call back
        // at once when registered with true, and that callback reaches update().
        _observable = new Observable<>(this);
        _user = app.getUser_2();

        Shop shop = app.getShop();

        // Without a shop the lists stay null and nothing is observed, so the loaded flags never
        // all become true. The list getters then return empty lists or null.
        if (shop != null) {
            _warehouseList = shop.getWarehouseList();
            _storeList = shop.getStoreList();

            _user.addObserver(this, true);
            _warehouseList.addObserver(this, true);
            _storeList.addObserver(this, true);
        }
        else {
            Log.w("IFXShop", "Shop could not be loaded");
        }
    }

    /**
     * @param observer The observer that will be notified.
     * @param id       The notification ID.
     * @param extra    Optional extra object to supply.
     */
    @Override
    public void notifyObserver(Observer observer, int id, Object extra) {
        observer.onUserWarehouseListUpdated(this);
    }

    @Override
    public void onStoresUpdated(List<Store> stores) {
        _storesLoaded = true;

        update();
    }

    @Override
    public void onUserUpdated(User user) {
        _user = user;

        // Only update on the first load or when the selected store has changed.
        if (!_userLoaded || !Objects.equals(_defaultStoreId, user.getSelectedStoreId())) {
            _defaultStoreId = user.getSelectedStoreId();
            _userLoaded = true;

            update();
        }
    }

    @Override
    public void onWarehousesUpdated(List<Warehouse> warehouses) {
        _warehousesLoaded = true;

        update();
    }

    /**
     * Adds a new observer.
     *
     * @param observer     The observer.
     * @param notifyUpdate If the observer should be notified immediately.
     */
    public void addObserver(Observer observer, boolean notifyUpdate) {
        _observable.addObserver(observer);

        if (notifyUpdate) {
            // Called directly, without waiting for the user, stores and warehouses to load, so the
            // observer may see empty results.
            observer.onUserWarehouseListUpdated(this);
        }
    }

    /**
     * @return All warehouses.
     */
    public List<Warehouse> getAllWarehouses() {
        if (_warehouseList != null) {
            return _warehouseList.getWarehouses();
        }

        return Collections.emptyList();
    }

    /**
     * @return Central warehouses.
     */
    public List<Warehouse> getCentralWarehouses() {
        List<Warehouse> warehouses = new ArrayList<>();

        if (_warehouseList != null) {
            for (Warehouse warehouse : _warehouseList.getWarehouses()) {
                if (warehouse != null && warehouse.isCentralWarehouse()) {
                    warehouses.add(warehouse);
                }
            }
        }

        return warehouses;
    }

    /**
     * @return The default set store for the user.
     */
    public Store getDefaultStore() {
        // Reads the selected store from the user each time, not from _defaultStoreId.
        Ident defaultStoreId = _user.getSelectedStoreId();

        if (defaultStoreId != null && _storeList != null) {
            return _storeList.getStore(defaultStoreId);
        }

        return null;
    }

    /**
     * @return The warehouse of the user's default store.
     */
    public Warehouse getDefaultStoreWarehouse() {
        Ident defaultStoreId = _user.getSelectedStoreId();

        if (defaultStoreId != null && _storeList != null) {
            Store defaultStore = _storeList.getStore(defaultStoreId);

            if (defaultStore != null) {
                return getWarehouse(defaultStore);
            }
        }

        return null;
    }

    /**
     * @return The warehouse ID of the default store.
     */
    public Ident getDefaultStoreWarehouseId() {
        Ident defaultStoreId = _user.getSelectedStoreId();

        if (defaultStoreId != null && _storeList != null) {
            Store defaultStore = _storeList.getStore(defaultStoreId);

            if (defaultStore != null) {
                return defaultStore.getWarehouseId();
            }
        }

        return null;
    }

    /**
     * @return A list of the warehouses of all stores except the default store.
     */
    public List<Warehouse> getOtherStoreWarehouses() {
        // With no selected store nothing is excluded, so the result matches getStoreWarehouses.
        Ident defaultStoreId = _user.getSelectedStoreId();

        List<Store> secondaryStores = new ArrayList<>();

        if (_storeList != null) {
            for (Store store : _storeList.getStores()) {
                if (defaultStoreId != null && defaultStoreId.equals(store.getId())) {
                    continue;
                }

                secondaryStores.add(store);
            }
        }

        List<Warehouse> warehouses = new ArrayList<>();

        // Stores without a known warehouse are left out, and a warehouse shared by several stores
        // appears once per store.
        for (Store store : secondaryStores) {
            Warehouse warehouse = getWarehouse(store);

            if (warehouse != null) {
                warehouses.add(warehouse);
            }
        }

        return warehouses;
    }

    /**
     * @return The preferred store warehouses.
     */
    public List<Warehouse> getPreferredStoreWarehouses() {
        // Reads the user from App rather than the observed _user.
        Ident[] preferredStoresIds = App.getInstance().getUser_2().getPreferredStoreIds();

        List<Warehouse> preferredStoresWarehouses = new ArrayList<>();

        if (_storeList == null || preferredStoresIds == null) {
            return preferredStoresWarehouses;
        }

        // Sorted in place because binarySearch needs a sorted array, which also requires Ident to
        // be comparable. The result follows store-list order, not the preferred-id order.
        Arrays.sort(preferredStoresIds);

        for (Store store : _storeList.getStores()) {
            if (Arrays.binarySearch(preferredStoresIds, store.getId()) >= 0) {
                Warehouse warehouse = getWarehouse(store);

                if (warehouse != null) {
                    preferredStoresWarehouses.add(warehouse);
                }
            }
        }

        return preferredStoresWarehouses;
    }

    /**
     * @return The warehouses of all stores.
     */
    public List<Warehouse> getStoreWarehouses() {
        // Stores sharing a warehouse yield it more than once; stores with no warehouse id or an
        // unknown one are skipped.
        List<Warehouse> warehouses = new ArrayList<>();

        if (_storeList != null) {
            for (Store store : _storeList.getStores()) {
                Warehouse warehouse = getWarehouse(store);

                if (warehouse != null) {
                    warehouses.add(warehouse);
                }
            }
        }

        return warehouses;
    }

    /**
     * @param id The id of the warehouse to fetch.
     * @return The warehouse with the matching id. Null if not found.
     */
    public Warehouse getWarehouse(Ident id) {
        return _warehouseList != null ? _warehouseList.getWarehouse(id) : null;
    }

    /**
     * Removes an observer.
     *
     * @param observer The observer.
     */
    public void removeObserver(Observer observer) {
        _observable.removeObserver(observer);
    }

    /**
     * @param store The store to get the warehouse of.
     * @return The warehouse associated with the store.
     */
    private Warehouse getWarehouse(Store store) {
        // Null when the store has no warehouse id, the warehouse list is absent or the id is not
        // found in it.
        Ident id = store.getWarehouseId();

        if (id != null && _warehouseList != null) {
            Warehouse warehouse = _warehouseList.getWarehouse(id);

            if (warehouse != null) {
                return warehouse;
            }
        }

        return null;
    }

    /**
     * Notifies the observers once the user, the stores and the warehouses have all been loaded.
     */
    private void update() {
        // Nothing is sent until all three sources have reported at least once. After that, every
        // report from any source notifies again, since the flags are never reset.
        if (_userLoaded && _storesLoaded && _warehousesLoaded) {
            _observable.notifyObservers(0);
        }
    }

    public interface Observer {
        void onUserWarehouseListUpdated(UserWarehouseList list);
    }
}
