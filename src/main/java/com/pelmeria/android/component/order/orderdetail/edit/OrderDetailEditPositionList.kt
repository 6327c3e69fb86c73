/*
 * Position list contract that also receives the order detail observable whose lines it reflects.
 */
package com.pelmeria.android.component.order.orderdetail.edit

import com.pelmeria.android.model.user.lists.PositionList
import com.pelmeria.android.model.user.order.OrderDetail

interface OrderDetailEditPositionList : PositionList {

    fun setOrderDetailObservable(observable: OrderDetail.Observable)

}
