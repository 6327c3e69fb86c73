package com.pelmeria.android.resources.shop;

/**
 * Extension point for fields a shop adds to the shop; declares none itself.
 */
public class ShopFields {
}
