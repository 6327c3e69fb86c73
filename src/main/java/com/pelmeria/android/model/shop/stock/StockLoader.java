package com.pelmeria.android.model.shop.stock;

/**
 * Loads the stock of one article.
 */
public interface StockLoader {
    Stock.Observable loadStock();
}
