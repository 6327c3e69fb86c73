package com.pelmeria.android.model.user.order

/** Factory for the delivery models of an order detail */
object OrderDetailDeliveryModelsFactory {

    /**
     * Keeps the order of the resource deliveries, and every model is built against the same order
     * detail.
     */
    fun createDeliveryModels(deliveries: List<com.pelmeria.android.resources.order.Delivery>, positionList: OrderDetail): List<com.pelmeria.android.model.user.order.Delivery> {
        return deliveries.map { Delivery.build(it, positionList) }
    }
}
