/*
 * Declares an amount row that shows an optional label and an already formatted amount.
 * isNegativeAmount defaults to false and selects the negative text style when true.
 */
package com.pelmeria.android.component.common.item.amount

import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.ui.ComponentUI

@ProductId
internal interface AmountUI : ComponentUI {

    fun applyStyle(style: AmountStyle)

    fun setData(label: String?, formattedAmount: String, isNegativeAmount: Boolean = false)

}
