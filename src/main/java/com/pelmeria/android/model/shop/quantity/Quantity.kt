/*
 * Contract for an integer quantity whose changes observers can follow.
 */
package com.pelmeria.android.model.shop.quantity

interface Quantity {
    var value: Int;

    fun addObserver(observer: QuantityObserver, notifyNow: Boolean);
    fun removeObserver(observer: QuantityObserver);
}
