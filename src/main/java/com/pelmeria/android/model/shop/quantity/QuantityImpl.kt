/*
 * Holds an integer quantity and tells registered observers each time it is assigned; observers get
 * the value as read when the notification runs.
 */
package com.pelmeria.android.model.shop.quantity

import com.pelmeria.android.ifxcore.model.Observable
import com.pelmeria.utils.componentfactory.Product
import kotlin.properties.Delegates

@Product(path="commerce",productId=Quantity::class)
open class QuantityImpl: Quantity {
    /**
     * The observable delegate fires on every assignment, including one that repeats the current
     * value.
     */
    override var value: Int by Delegates.observable(0) { _, _, _ ->
        observable.postNotifyObservers();
    }

    protected val observable: Observable<QuantityObserver> = Observable { o, _, _ -> o.onQuantityUpdated(this, value) }

    override fun addObserver(observer: QuantityObserver, notifyNow: Boolean) {
        observable.addObserver(observer);
        if (notifyNow)
            observer.onQuantityUpdated(this, value);
    }

    override fun removeObserver(observer: QuantityObserver) {
        observable.removeObserver(observer);
    }
}
