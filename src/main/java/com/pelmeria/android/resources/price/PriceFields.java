package com.pelmeria.android.resources.price;

/**
 * Extension point for fields a shop adds to its prices; declares none itself.
 */
public class PriceFields {
}
