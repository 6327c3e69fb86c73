/*
 * Screen that lists the stock of one article in each of the user's warehouses. onCreate reads the
 * article Ident and the track context from the intent and starts loading the stock. onCreateView
 * builds an empty scrolling column and registers the screen as observer of the warehouse list and
 * the stock. Each stock or warehouse-list notification rebuilds every row through updateView, so
 * the rows follow the latest state of both models.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryStyle;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryUI;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.model.shop.warehouse.UserWarehouseList;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The stock of one article in each warehouse of the user: a row per warehouse with a green or red
 * indicator, its name and the pieces in stock.
 */
@Product(path = "commerce", productId = AvailabilityViewController.class)
public class DefaultAvailabilityViewController extends ViewControllerBase
        implements AvailabilityViewController, ComponentAssembly, StockObserver, UserWarehouseList.Observer {

    /**
     * Kept from assemble so that each rebuild can create a new style and entry UI per row.
     */
    private ComponentFactory _factory;
    /**
     * Null until onCreateView. updateView returns early while it is null, so notifications that
     * arrive before the view exists do nothing.
     */
    private LinearLayout _rows;
    private TrackContext _trackContext;
    private Stock.Observable _stock;
    private UserWarehouseList _warehouses;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _factory = factory;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setTitle(R.string.availability);
        // Uses TrackContext.Assortment when the intent has no "trackContext" extra.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", TrackContext.Assortment);
        _stock = Stock.load((Ident) getIntent().getSerializableExtra("stockId"));
        _warehouses = new UserWarehouseList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        ScrollView scrollView = new ScrollView(getContext());
        _rows = new LinearLayout(getContext());
        _rows.setOrientation(LinearLayout.VERTICAL);
        int padding = StyleUtil.dpToPixel(16);
        _rows.setPadding(padding, padding, padding, padding);
        scrollView.addView(_rows, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        _warehouses.addObserver(this, false);
        // The observers are added only after _rows exists, so a callback that fires immediately
        // finds the column ready.
        _stock.addObserver(this, true);
        return scrollView;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(TrackCategory.Availability, _trackContext);
    }

    @Override
    public void onDestroy() {
        _stock.removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onStockUpdated(Stock stock) {
        updateView();
    }

    @Override
    public void onStockUnavailable(Ident stockId, int state, int error) {
        updateView();
    }

    @Override
    public void onUserWarehouseListUpdated(UserWarehouseList list) {
        updateView();
    }

    /**
     * Rebuilds everything: it clears all rows and creates a new style and entry UI for each
     * warehouse, so no row is reused. While the stock model is null, each quantity counts as 0,
     * the indicator is red and the value is hidden.
     */
    private void updateView() {
        if (_rows == null) {
            return;
        }
        _rows.removeAllViews();
        Stock stock = _stock.getModel();
        for (Warehouse warehouse : _warehouses.getAllWarehouses()) {
            int quantity = stock != null ? stock.getQuantity(warehouse.getId()) : 0;

            AvailabilityEntryStyle style = _factory.create(AvailabilityEntryStyle.class);
            // Only a positive quantity is green. For example, 3 pieces show a green indicator, and
            // 0 pieces show a red one.
            style.getIndicatorStyle().setTextColor(quantity > 0 ? Color.rgb(0, 150, 0) : Color.RED);
            AvailabilityEntryUI row = _factory.create(AvailabilityEntryUI.class);
            row.applyStyle(style);
            row.setName(warehouse.getName());
            // The UNLIMITED quantity shows as "∞" instead of a number. This Stock is named in full
            // because the plain name refers to the imported model Stock.
            row.setStock(quantity == com.pelmeria.android.resources.stock.Stock.UNLIMITED ? "∞" : String.valueOf(quantity));
            // The value is hidden only while no stock model is loaded. Once it loads, a zero
            // quantity is shown.
            row.hideStockValue(stock == null);
            _rows.addView(row.getRoot());
        }
    }
}
