/*
 * Creates per-article loaders that ignore the context and keep the first stock observable they
 * fetch.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Loads the article's stock the same way in every context; the first load is kept.
 */
@Product(path = "commerce", productId = StockLoaderFactory.class)
public class DefaultStockLoaderFactory implements StockLoaderFactory {
    @Override
    public StockLoader createStockLoader(final Ident articleId, StockLoaderContext context) {
        return new StockLoader() {
            // One per loader; loadStock is synchronized, so concurrent first calls still fetch
            // only once and share the result.
            private Stock.Observable _observable;

            @Override
            public synchronized Stock.Observable loadStock() {
                if (_observable == null) {
                    _observable = Stock.load(articleId);
                }
                return _observable;
            }
        };
    }
}
