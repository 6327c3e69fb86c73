/*
 * Supplies a fixed order drawable as the icon; registered as the commerce OrderIconStrategy
 * product.
 */
package com.pelmeria.android.component.order.ordericonstrategy

import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = OrderIconStrategy::class)
class DefaultOrderIconStrategy : OrderIconStrategy {
    override val iconId: Int? = R.drawable.act_order
}
