package com.pelmeria.android.resources.order;

/**
 * Extension point for fields a shop adds to its order details; declares none itself.
 */
public class OrderDetailFields {
}
