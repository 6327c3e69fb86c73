package com.pelmeria.android.model.shop.stock;

/**
 * Where a stock is shown; loaders may load differently per context.
 */
public enum StockLoaderContext {
    DEFAULT,
    ARTICLE_DETAIL,
    QUANTITY_PICKER
}
