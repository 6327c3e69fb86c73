package com.pelmeria.android.resources.order.orderline

/**
 * The fields info of order line.
 */
open class OrderLineFields
