/*
 * Holds a quantity picker's display state (units, title, price, step, minimum) and reports each
 * change to registered listeners. Most setters compare the old and new value and call notifyNow
 * only on a real change. notifyNow forwards to the shared Observable unless a batchUpdate is
 * running, in which case a single notification follows the batch. New listeners get the current
 * state at once.
 */
package com.pelmeria.android.model.component.quantity_picker

import android.text.TextUtils
import com.pelmeria.android.component.common.availability.AvailabilityProvider
import com.pelmeria.android.ifxcore.model.Observable
import com.pelmeria.android.model.shop.price.Price
import com.pelmeria.android.resources.article.Unit
import com.pelmeria.utils.componentfactory.Product
import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

@Product(path = "commerce", productId = BasicQuantityPickerModel::class)
open class BasicQuantityPickerModelImpl :
    BasicQuantityPickerModel {
    override var isEditing: Boolean = false
        protected set

    override var baseUnit: String? = null
        set(value) {
            // TextUtils.equals treats two nulls as equal, so assigning null over null sends no
            // notification.
            if (!TextUtils.equals(value, field)) {
                field = value
                notifyNow()
            }
        }

    override var title: String? = null
        set(value) {
            if (!TextUtils.equals(value, field)) {
                field = value
                notifyNow()
            }
        }

    /**
     * Unlike the other properties, this delegate notifies on every assignment, even when the value
     * is unchanged.
     */
    override var minimumQuantity: Int by Delegates.observable(0) { _, _, _ ->
        notifyNow()
    }

    /**
     * Reading this always throws UnsupportedOperationException.
     */
    override val maximumQuantity: Int
        get() = throw UnsupportedOperationException()

    override var quantityStep: Int = 0
        set(value) {
            // Steps below 1 are stored as 1: assigning 0 or -3 stores 1, and assigning 0 when the
            // step is already 1 sends no notification.
            val correctValue = value.coerceAtLeast(1)
            if (field != correctValue) {
                field = correctValue
                notifyNow()
            }
        }

    // The following delegates notify listeners only when the value actually changes.
    override var priceDisplayUnit: Unit? by object : ObservableProperty<Unit?>(null) {
        // Returning false vetoes the assignment, so an equal value is neither stored nor reported.
        override fun beforeChange(property: KProperty<*>, oldValue: Unit?, newValue: Unit?): Boolean =
            oldValue != newValue

        override fun afterChange(property: KProperty<*>, oldValue: Unit?, newValue: Unit?) {
            notifyNow()
        }
    }
    override var packagingUnit: Unit? by object : ObservableProperty<Unit?>(null) {
        override fun beforeChange(property: KProperty<*>, oldValue: Unit?, newValue: Unit?): Boolean =
            oldValue != newValue

        override fun afterChange(property: KProperty<*>, oldValue: Unit?, newValue: Unit?) {
            notifyNow()
        }
    }
    override var price: Price? by object : ObservableProperty<Price?>(null) {
        override fun beforeChange(property: KProperty<*>, oldValue: Price?, newValue: Price?): Boolean =
            oldValue != newValue

        override fun afterChange(property: KProperty<*>, oldValue: Price?, newValue: Price?) {
            notifyNow()
        }
    }

    protected var canDelete: Boolean = false

    override val availabilityProvider: AvailabilityProvider?
        get() = null

    override fun init(
        quantityStep: Int,
        canDelete: Boolean,
        isEditing: Boolean
    ) {
        this.quantityStep = quantityStep
        this.canDelete = canDelete
        // canDelete and isEditing are stored without notifying; only a changed quantityStep
        // notifies here.
        this.isEditing = isEditing
    }

    override fun canDelete(): Boolean = canDelete

    protected val observable = Observable<QuantityPickerModelListener> { listener, _, _ ->
        listener.onQuantityPickerModelChanged(this)
    }

    override fun addQuantityPickerModelListener(listener: QuantityPickerModelListener) {
        observable.addObserver(listener)
        // Reports the current state at once, so the new listener needs no separate initial read.
        listener.onQuantityPickerModelChanged(this)
    }

    override fun removeQuantityPickerModelListener(listener: QuantityPickerModelListener) {
        observable.removeObserver(listener)
    }

    @Synchronized
    override fun batchUpdate(update: BasicQuantityPickerModel.() -> kotlin.Unit) {
        // Restoring the previous flag lets batches nest: an inner batch leaves the flag true, so
        // its closing notifyNow is suppressed and only the outermost batch notifies.
        val wasBatchUpdate = this.batchUpdate
        this.batchUpdate = true
        update.invoke(this)
        this.batchUpdate = wasBatchUpdate
        notifyNow()
    }

    protected var batchUpdate = false

    protected fun notifyNow() {
        if (!batchUpdate) {
            observable.notifyObservers()
        }
    }

}
