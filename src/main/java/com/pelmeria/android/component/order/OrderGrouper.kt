package com.pelmeria.android.component.order

import android.content.Context
import com.pelmeria.android.model.group.Grouper
import com.pelmeria.android.model.user.order.Order

/**
 * Groups orders for the order list; groups are shown in ascending id order under their title.
 */
abstract class OrderGrouper : Grouper<Int, Order> {
    abstract override fun getGroupId(order: Order): Int?
    abstract fun getTitle(context: Context, groupId: Int): String?
}
