/*
 * Gives total amounts their own AmountStyle type without adding members.
 */
package com.pelmeria.android.component.common.item.amount

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface TotalAmountStyle : AmountStyle
