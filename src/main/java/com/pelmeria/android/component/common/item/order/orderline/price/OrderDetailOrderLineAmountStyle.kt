/*
 * Styles used by the order line amount component, covering the container, the subtotal and total
 * rows, the extra amount rows and the spacer; only the spacer style can be reassigned.
 */
package com.pelmeria.android.component.common.item.order.orderline.price

import com.pelmeria.android.component.common.item.amount.AmountStyle
import com.pelmeria.android.component.common.item.amount.TotalAmountStyle
import com.pelmeria.android.ui.divider.ViewStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface OrderDetailOrderLineAmountStyle {

    val containerStyle: LinearLayoutStyle

    val totalAmountStyle: TotalAmountStyle

    val amountStyle: AmountStyle

    var spacerStyle: ViewStyle
}
