package com.pelmeria.android.resources.stock;

/**
 * Extension point for fields a shop adds to its stocks; declares none itself.
 */
public class StockFields {
}
