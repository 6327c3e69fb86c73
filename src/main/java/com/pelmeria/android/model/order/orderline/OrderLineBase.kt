/*
 * Base for order-line models that copies amounts, remarks and quantity from a resource once, at
 * construction, and passes change notifications on to registered observers. Subclasses call
 * notifyAvailable or notifyUnavailable to reach every observer in the shared listener set.
 */
package com.pelmeria.android.model.order.orderline

import com.pelmeria.android.model.price.amount.Amount
import com.pelmeria.android.resources.user.InfoMessage
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.utils.collections.Listeners
import java.math.BigDecimal

abstract class OrderLineBase(
    resourceInstance: com.pelmeria.android.resources.order.orderline.OrderLine,
) : OrderLine {

    /**
     * A null resource amount stays null; otherwise it is wrapped as a temporary Amount model, the
     * same way Amount.createTempOrNull does.
     */
    override val grossAmount: Amount<*>? =
        resourceInstance.grossAmount?.let { CoreService.models.createTempModel(206, it) as Amount<*> }

    override val netAmount: Amount<*>? =
        resourceInstance.netAmount?.let { CoreService.models.createTempModel(206, it) as Amount<*> }

    override val shopRemarks: List<InfoMessage> = resourceInstance.shopRemarks

    override val quantity: BigDecimal = resourceInstance.quantity

    protected val listeners = Listeners<OrderLineObserver>()

    override fun addObserver(
        observer: OrderLineObserver,
        notifyNow: Boolean
    ) {
        listeners.add(observer)
        // With notifyNow, only the new observer gets an immediate orderLineChanged; the others are
        // not told.
        if (notifyNow) {
            observer.orderLineChanged(this)
        }
    }

    override fun removeObserver(observer: OrderLineObserver) {
        listeners.remove(observer)
    }

    protected fun notifyAvailable() {
        listeners.notify { it.orderLineChanged(this) }
    }

    protected fun notifyUnavailable() {
        listeners.notify { it.orderLineUnavailable(this) }

    }

}
