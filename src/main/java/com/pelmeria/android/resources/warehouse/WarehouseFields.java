package com.pelmeria.android.resources.warehouse;

/**
 * Extension point for fields a shop adds to its warehouses; declares none itself.
 */
public class WarehouseFields {
}
