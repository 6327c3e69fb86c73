/*
 * Builds the colour, text and state the availability views show, from a StockHelper passed in
 * through init. init must run before either create method, because both read that helper.
 * createModelForSum checks the delivery categories in order and hands the first one that can
 * deliver a single piece to createModelForDeliveryCategory, so the text shown is that category's
 * name.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.content.Context;
import android.graphics.Color;

import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModel.StockState;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Turns the stock of an article into what the availability cell shows: green with the delivery
 * category when one can deliver a single piece, red when none can, grey while loading.
 */
@Product(path = "commerce", productId = StockVisualizationModelFactory.class)
public class StockVisualizationModelFactory {

    @Inject
    private Context _context;

    private StockHelper _stockHelper;

    public void init(StockHelper stockHelper) {
        _stockHelper = stockHelper;
    }

    /**
     * Returns grey LOADING while the stock is unknown. Returns red UNAVAILABLE when no category
     * can deliver, which includes an empty category list.
     */
    public StockVisualizationModel createModelForSum() {
        if (!_stockHelper.isStockAvailable()) {
            return new StockVisualizationModel(Color.GRAY, _context.getString(R.string.loading), StockState.LOADING);
        }
        for (DeliveryCategory deliveryCategory : _stockHelper.getDeliveryCategories()) {
            // The quantity asked for is 1, and the first match wins, so the order of
            // getDeliveryCategories decides which name is shown.
            if (_stockHelper.isAvailableForDeliveryCategory(deliveryCategory.getId(), 1)) {
                return createModelForDeliveryCategory(deliveryCategory);
            }
        }
        return new StockVisualizationModel(Color.RED, _context.getString(R.string.article_unavailable), StockState.UNAVAILABLE);
    }

    public StockVisualizationModel createModelForDeliveryCategory(DeliveryCategory deliveryCategory) {
        // The stock is checked again here, so a call made before the stock loads gives red
        // UNAVAILABLE, not LOADING.
        boolean available = _stockHelper.isStockAvailable()
                && _stockHelper.isAvailableForDeliveryCategory(deliveryCategory.getId(), 1);
        return new StockVisualizationModel(available ? Color.rgb(0, 150, 0) : Color.RED, deliveryCategory.getName(),
                available ? StockState.AVAILABLE : StockState.UNAVAILABLE);
    }
}
