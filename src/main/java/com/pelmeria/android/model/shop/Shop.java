/*
 * Model for the single shop resource. It is fetched from the core service's model registry under a
 * singleton ident created from 1, either synchronously or through the non-blocking getModel path.
 * Shop observers register on a lazily created Observable, which posts a notification when the
 * resource state becomes available. It also posts one when the information list reports an update,
 * because the shop subscribes itself to that list when the list is first created. Currency,
 * information, store and warehouse lists are built on first access. Warehouse lookups pair the
 * resource's ordered warehouse ids with the warehouse list. About, article and department loads
 * are handed on to those model classes.
 */
package com.pelmeria.android.model.shop;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.model.shop.about.AboutObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.currency.CurrencyList;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.information.Information;
import com.pelmeria.android.model.shop.information.InformationList;
import com.pelmeria.android.model.shop.information.InformationListObserver;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.model.shop.warehouse.WarehouseList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.shop.ShopFields;
import com.pelmeria.android.service.core.CoreService;

import java.util.ArrayList;
import java.util.List;

public class Shop extends ResourceModel<com.pelmeria.android.resources.shop.Shop> implements InformationListObserver {
    private CurrencyList _currencyList;
    private Observable _observable;
    private InformationList _informationList;
    private WarehouseList _warehouseList;
    private About.Observable _aboutObservable;
    private StoreList _storeList;

    public static class Observable extends ResourceModelObservable<Shop, ShopObserver> {
        public Observable(Shop model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(ShopObserver observer, Shop model) {
            observer.onShopUpdated(model);
        }
    }

    /**
     * Notifies only on an available state. Unavailable or error states reach no shop observer,
     * because ShopObserver is only ever called through onShopUpdated.
     */
    @Override
    protected void onStateChanged(ResourceModelState state) {
        if (state.isAvailable()) {
            ((Observable)getObservable()).postNotifyObservers(0);
        }
    }

    /**
     * Blocks until the registry returns the model. Both loaders build the same singleton ident, so
     * they address the same shop resource.
     */
    public static Shop loadSynchronously() {
        Ident id = App.getInstance().getIdentFactory().createSingleton(1);
        return (Shop)CoreService.INSTANCE.getModels().getModelSynchronously(ResourceId.SHOP,id);
    }

    /**
     * Returns the registry's model at once, whether or not its data has arrived. Callers wait for
     * onShopUpdated before reading fields.
     */
    public static Shop load()
    {
        Ident id = App.getInstance().getIdentFactory().createSingleton(1);
        return (Shop)CoreService.INSTANCE.getModels().getModel(ResourceId.SHOP,id);
    }

    public void addObserver(ShopObserver observer, boolean triggerUpdate)
    {
        getObservable().addObserver(observer, triggerUpdate);
    }

    public Ident[] getCurrencyIds() {
        return getInstance().getCurrencyIds();
    }

    public CurrencyList getCurrencyList() {
        if (_currencyList == null) {
            _currencyList = new CurrencyList();
        }

        return _currencyList;
    }

    public ShopFields getFields() {
        return getInstance().getFields();
    }

    /**
     * The shop registers itself with triggerUpdate true on the first call. From then on, every
     * information update is forwarded to shop observers through onInformationsUpdated.
     */
    public InformationList getInformationList() {
        if (_informationList == null) {
            _informationList = new InformationList();
            _informationList.addObserver(this, true);
        }
        return _informationList;
    }

    /**
     * Creation is guarded by the instance lock so that two threads cannot build separate
     * observables and split the observer set. The other lazy getters in this class have no such
     * guard.
     */
    public Observable getObservable() {
        synchronized (this) {
            if (_observable == null) {
                _observable = new Observable(this);
            }
        }
        return _observable;
    }

    public StoreList getStoreList() {
        if (_storeList == null) {
            _storeList = new StoreList();
        }

        return _storeList;
    }

    public Warehouse getWarehouse(Ident id) {
        return getWarehouseList().getWarehouse(id);
    }

    public Ident[] getWarehouseIds() {
        return getInstance().getWarehouseIds();
    }

    /**
     * Linear scan over the resource's id order using equals. For example, with ids [A, B, C],
     * asking for B returns 1, and an unknown id returns -1.
     */
    public int getWarehouseIndex(Ident id) {
        Ident[] ids = getWarehouseIds();

        for (int i = 0; i < ids.length; i++) {
            Ident warehouseId = ids[i];
            if (warehouseId.equals(id)) {
                return i;
            }
        }

        return -1;
    }

    public WarehouseList getWarehouseList() {
        if (_warehouseList == null) {
            _warehouseList = new WarehouseList();
        }

        return _warehouseList;
    }

    /**
     * The result follows the order of getWarehouseIds, with one entry per id. Each entry is
     * whatever the warehouse list returns for that id, so the length always matches the id count.
     */
    public List<Warehouse> getWarehouses() {
        List<Warehouse> warehouses = new ArrayList<>();
        Ident[] ids = getWarehouseIds();
        WarehouseList shopWarehouses = getWarehouseList();

        for (Ident id : ids) {
            Warehouse wareHouse = shopWarehouses.getWarehouse(id);
            warehouses.add(wareHouse);
        }
        return warehouses;
    }

    @Override
    public void onInformationsUpdated(List<Information> informations) {
        ((Observable)getObservable()).postNotifyObservers(0);
    }

    public void removeObserver(ShopObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * Ignores this instance and resolves the singleton shop from the registry again. The observer
     * is attached to that model, and its observable is returned.
     */
    public Observable load(ShopObserver observer, boolean triggerUpdate) {
        Ident shopId = App.getInstance().getIdentFactory().createSingleton(1);
        Shop shop = (Shop)CoreService.INSTANCE.getModels().getModel(ResourceId.SHOP,shopId);
        shop.addObserver(observer,triggerUpdate);
        return shop.getObservable();
    }

    /**
     * The About observable is fetched once and cached. Each later observer is added to the same
     * observable with triggerUpdate true.
     */
    public void loadAbout(AboutObserver observer) {
        if (_aboutObservable == null) {
            _aboutObservable = About.load();
        }
        _aboutObservable.addObserver(observer, true);
    }

    public void loadArticle(Ident id, ArticleObserver observer) {
        Article.load(id, observer);
    }

    public void loadDepartment(Ident id, DepartmentObserver observer) {
        Department.load(id, observer);
    }
}
