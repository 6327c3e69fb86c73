/*
 * Answers availability questions for one article by reading its stock per warehouse against the
 * grouped supply options of the user's selected delivery area. setStockLoader starts observing the
 * stock and, once, the delivery area. Each area update rebuilds the supply options. Each stock,
 * stock-unavailable or supply-options callback notifies the listener, which then queries again.
 * Until both stock and available supply options exist, queries answer UNKNOWN, an empty list or
 * false.
 */
package com.pelmeria.android.util.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.delivery.DeliveryArea;
import com.pelmeria.android.model.shop.delivery.DeliveryAreaObserver;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.model.shop.delivery.GroupedSupplyOptions;
import com.pelmeria.android.model.shop.delivery.GroupedSupplyOptionsObserver;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Collections;
import java.util.List;

/**
 * Tells how fast an article can be supplied: its stock (per warehouse) read against the supply
 * options of the user's delivery area, which map warehouses to delivery categories and speeds.
 */
@ProductId
@Product(path = "commerce", productId = StockHelper.class)
public class StockHelper implements StockObserver, DeliveryAreaObserver, GroupedSupplyOptionsObserver {

    /**
     * Ordered fastest first, so getAvailability returns the first speed that has enough stock.
     */
    private static final DeliverySpeed[] SPEEDS = {
            DeliverySpeed.EXPRESS, DeliverySpeed.FAST, DeliverySpeed.STANDARD, DeliverySpeed.UNKNOWN};

    /**
     * Needed in onDeliveryAreaUpdated to create the supply options.
     */
    @Inject
    private ComponentFactory _factory;

    private StockHelperListener _listener;
    private Stock.Observable _stockObservable;
    private DeliveryArea.Observable _deliveryAreaObservable;
    private GroupedSupplyOptions _supplyOptions;
    private String _supplyName;

    public void setListener(StockHelperListener listener, boolean notifyNow) {
        _listener = listener;
        // Lets a new listener receive the current state at once instead of waiting for the next
        // callback.
        if (notifyNow) {
            notifyListener();
        }
    }

    public void setStockLoader(StockLoader stockLoader) {
        // Detaches from the previous stock so its updates no longer notify. With a null loader no
        // stock remains, and queries answer UNKNOWN.
        if (_stockObservable != null) {
            _stockObservable.removeObserver(this);
        }
        _stockObservable = stockLoader != null ? stockLoader.loadStock() : null;
        // Loaded only while no area is observed. If the user has none selected, the field stays
        // null and the next call tries again.
        if (_deliveryAreaObservable == null) {
            loadDeliveryArea();
        }
        if (_stockObservable != null) {
            _stockObservable.addObserver(this, true);
        }
    }

    public String getSupplyName() {
        return _supplyName;
    }

    /**
     * @return whether both the stock and the supply options are known.
     */
    public boolean isStockAvailable() {
        return getStock() != null && _supplyOptions != null && _supplyOptions.isAvailable();
    }

    public List<DeliveryCategory> getDeliveryCategories() {
        return isStockAvailable() ? _supplyOptions.getDeliveryCategories() : Collections.<DeliveryCategory>emptyList();
    }

    public boolean isAvailableForDeliveryCategory(Ident deliveryCategoryId, int quantity) {
        // True only if some warehouse serving that category holds the quantity.
        return isStockAvailable()
                && hasQuantity(_supplyOptions.availableWarehousesForDeliveryCategory(deliveryCategoryId), quantity);
    }

    /**
     * @return the fastest speed at which a warehouse holds the quantity, OUT_OF_STOCK if none
     * does, UNKNOWN while stock or supply options are missing.
     */
    public Availability getAvailability(int quantity) {
        if (!isStockAvailable()) {
            return Availability.UNKNOWN;
        }
        for (DeliverySpeed speed : SPEEDS) {
            // Example: for quantity 2, with the express warehouse holding 1 and the fast warehouse
            // holding 3, the result is the availability for FAST.
            if (hasQuantity(_supplyOptions.availableWarehousesWithSpeed(speed), quantity)) {
                return Availability.getAvailabilityForSpeed(speed);
            }
        }
        return Availability.OUT_OF_STOCK;
    }

    @Override
    public void onStockUpdated(Stock stock) {
        notifyListener();
    }

    @Override
    public void onStockUnavailable(Ident id, int state, int error) {
        notifyListener();
    }

    @Override
    public void onDeliveryAreaUpdated(DeliveryArea deliveryArea) {
        _supplyName = deliveryArea.getName();
        // The old options are detached so they stop notifying, then replaced by new ones built
        // from this area.
        if (_supplyOptions != null) {
            _supplyOptions.removeObserver(this);
        }
        _supplyOptions = _factory.create(GroupedSupplyOptions.class);
        _supplyOptions.init(deliveryArea.getSupplyOptions());
        _supplyOptions.addObserver(this, true);
    }

    @Override
    public void onGroupedSupplyOptionsUpdated(GroupedSupplyOptions options) {
        notifyListener();
    }

    private void loadDeliveryArea() {
        User user = App.getInstance().getUser_2();
        Ident deliveryAreaId = user.getSelectedDeliveryAreaId();
        if (deliveryAreaId != null) {
            _deliveryAreaObservable = DeliveryArea.load(deliveryAreaId);
            _deliveryAreaObservable.addObserver(this, true);
        }
    }

    private Stock getStock() {
        return _stockObservable != null ? _stockObservable.getModel() : null;
    }

    private boolean hasQuantity(List<Ident> warehouseIds, int quantity) {
        Stock stock = getStock();
        for (Ident warehouseId : warehouseIds) {
            // A warehouse qualifies when it holds at least the quantity. An empty list gives
            // false.
            if (stock != null && stock.getQuantity(warehouseId) >= quantity) {
                return true;
            }
        }
        return false;
    }

    private void notifyListener() {
        // Without a listener, changes are dropped; setListener with notifyNow catches up.
        if (_listener != null) {
            _listener.onAvailabilityChanged(this);
        }
    }
}
