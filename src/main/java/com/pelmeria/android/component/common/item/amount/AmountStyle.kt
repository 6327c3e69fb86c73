/*
 * Declares the two text styles an amount row uses: one for ordinary amounts and one for negative
 * amounts.
 */
package com.pelmeria.android.component.common.item.amount

import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface AmountStyle {

    val textStyle: TextStyle

    val negativeAmountTextStyle: TextStyle

}
