/*
 * Fixed delivery drawable icon, used by the pending-orders list controller.
 */
package com.pelmeria.android.component.order.ordericonstrategy

import com.pelmeria.ifxshop.R

class PendingOrderIconStrategy : OrderIconStrategy {
    override val iconId: Int? = R.drawable.delivery_order
}
