package com.pelmeria.android.model.shop.warehouse;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.service.core.CoreService;

import java.util.HashMap;
import java.util.List;

public class WarehouseList implements ResourceModelList.Observer, Observable.Notifier<WarehouseListObserver> {
    private Observable<WarehouseListObserver> _observable;
    private ResourceModelList<Warehouse> _warehouses;

    /**
     * Stays null until the first model list update, so getWarehouse returns null before then. On
     * each update the map is replaced whole rather than edited.
     */
    private HashMap<Ident, Warehouse> _warehouseMap;

    /**
     * Constructs a new WarehouseList bound to the models of the current core service.
     */
    public WarehouseList() {
        ResourceModelManager models = CoreService.INSTANCE.getModels();

        // Created before the model list is observed, so onModelListUpdated always finds it.
        _observable = new Observable<>(this);
        // 7 is the model type of warehouses.
        _warehouses = models.getAllModels(7);

        _warehouses.addObserver(this);
    }

    @Override
    public void notifyObserver(WarehouseListObserver observer, int id, Object extra) {
        // The id and extra are ignored; observers always get the current model list.
        observer.onWarehousesUpdated(getWarehouses());
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> list) {
        // Create warehouses map.
        HashMap<Ident, Warehouse> warehouseMap = new HashMap<>();

        for (Warehouse warehouse : _warehouses.getModels()) {
            // If two models share an id, the later one in the list is the one kept.
            warehouseMap.put(warehouse.getId(), warehouse);
        }

        _warehouseMap = warehouseMap;

        // Notify observers when lists have updated, once the map holds the new warehouses.
        _observable.notifyObservers(0);
    }

    /**
     * Adds a new observer.
     *
     * @param observer     The observer.
     * @param notifyUpdate If the observer should be notified immediately.
     */
    public void addObserver(WarehouseListObserver observer, boolean notifyUpdate) {
        _observable.addObserver(observer);

        if (notifyUpdate) {
            // Only the newly added observer is notified here, not all observers.
            _observable.notifyObserver(observer, 0);
        }
    }

    /**
     * Fetches a warehouse by its <code>id</code>.
     *
     * @param id The id of the warehouse to fetch.
     * @return The fetched warehouse. Null if no warehouse was found to match the id requested.
     */
    public Warehouse getWarehouse(Ident id) {
        return _warehouseMap != null ? _warehouseMap.get(id) : null;
    }

    /**
     * @return The current warehouses.
     */
    public List<Warehouse> getWarehouses() {
        return _warehouses.getModels();
    }

    /**
     * Removes an observer.
     *
     * @param observer The observer.
     */
    public void removeObserver(WarehouseListObserver observer) {
        _observable.removeObserver(observer);
    }
}
