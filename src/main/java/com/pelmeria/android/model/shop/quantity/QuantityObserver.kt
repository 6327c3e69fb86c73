/*
 * Callback receiving a quantity and its value whenever observers are notified.
 */
package com.pelmeria.android.model.shop.quantity

interface QuantityObserver {
    fun onQuantityUpdated(quantity: Quantity, value: Int);
}
