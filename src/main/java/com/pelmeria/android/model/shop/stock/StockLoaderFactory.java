/*
 * Component-factory interface that creates a stock loader for an article and a display context.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface StockLoaderFactory {
    StockLoader createStockLoader(Ident articleId, StockLoaderContext context);
}
