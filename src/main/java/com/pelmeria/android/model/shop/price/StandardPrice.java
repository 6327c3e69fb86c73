/*
 * Price type that adds no behaviour to the shared base class.
 */
package com.pelmeria.android.model.shop.price;

public class StandardPrice extends Price {
}
