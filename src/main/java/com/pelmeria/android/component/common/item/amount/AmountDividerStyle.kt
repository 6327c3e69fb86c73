/*
 * Gives amount dividers their own style type, extending DividerStyle without adding members.
 */
package com.pelmeria.android.component.common.item.amount

import com.pelmeria.android.ui.divider.DividerStyle
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface AmountDividerStyle : DividerStyle
