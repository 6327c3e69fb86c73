/*
 * Wraps the per-article stock resource and relays its state changes to stock observers through one
 * lazily created observable. load fetches the model from the core service's registry and returns
 * that observable; addObserver, removeObserver and state changes all go through the same instance.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.core.CoreService;

/**
 * The stock of one article (resource 4): the quantity per warehouse.
 */
public class Stock extends ResourceModel<com.pelmeria.android.resources.stock.Stock> {
    private Observable _observable;

    public static Observable load(Ident articleId) {
        // The cast assumes the registry returns a Stock for this resource id.
        return ((Stock) CoreService.INSTANCE.getModels().getModel(ResourceId.STOCK, articleId)).getObservable();
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Goes through getObservable rather than the field, so a state change before any observer
        // exists still creates the observable.
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * @return the pieces available in the warehouse, {@link com.pelmeria.android.resources.stock.Stock#UNLIMITED}
     * for no limit, 0 without stock data.
     */
    public int getQuantity(Ident warehouseId) {
        com.pelmeria.android.resources.stock.Stock instance = getInstance();
        // Callers cannot tell missing data from an empty warehouse, since both give 0.
        return instance != null ? instance.getQuantity(warehouseId) : 0;
    }

    /**
     * Synchronized so concurrent first callers share one observable instead of each making its
     * own.
     */
    public synchronized Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public void addObserver(StockObserver observer, boolean notify) {
        getObservable().addObserver(observer, notify);
    }

    public void removeObserver(StockObserver observer) {
        getObservable().removeObserver(observer);
    }

    public static class Observable extends ResourceModelObservable<Stock, StockObserver> {
        public Observable(Stock stock) {
            super(stock);
        }

        /**
         * Maps the generic update and unavailability events onto the two stock callbacks.
         */
        @Override
        protected void notifyModelUpdated(StockObserver observer, Stock stock) {
            observer.onStockUpdated(stock);
        }

        @Override
        protected void notifyModelUnavailable(StockObserver observer, Ident id, int state, int error) {
            observer.onStockUnavailable(id, state, error);
        }
    }
}
