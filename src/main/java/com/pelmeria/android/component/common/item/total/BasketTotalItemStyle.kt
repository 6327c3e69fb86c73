/*
 * Styling for the basket total item: the container layout, plain amount rows, dividers and
 * emphasized total rows. All four properties are mutable, so a style can be adjusted after it is
 * created.
 */
package com.pelmeria.android.component.common.item.total

import com.pelmeria.android.component.common.item.amount.AmountDividerStyle
import com.pelmeria.android.component.common.item.amount.AmountStyle
import com.pelmeria.android.component.common.item.amount.TotalAmountStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface BasketTotalItemStyle {

    var containerStyle: LinearLayoutStyle

    var amountStyle: AmountStyle

    var dividerStyle: AmountDividerStyle

    var totalAmountStyle: TotalAmountStyle

}
