package com.pelmeria.android.resources.order;

/**
 * Extension point for fields a shop adds to its orders; declares none itself.
 */
public class OrderFields {
}
