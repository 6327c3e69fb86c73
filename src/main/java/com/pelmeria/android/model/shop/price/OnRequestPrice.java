package com.pelmeria.android.model.shop.price;

/**
 * A price without a value of its own; its value is zero.
 */
public class OnRequestPrice extends Price {
}
