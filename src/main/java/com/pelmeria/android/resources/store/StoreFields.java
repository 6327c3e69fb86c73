package com.pelmeria.android.resources.store;

/**
 * Extension point for fields a shop adds to its stores; declares none itself.
 */
public class StoreFields {
}
