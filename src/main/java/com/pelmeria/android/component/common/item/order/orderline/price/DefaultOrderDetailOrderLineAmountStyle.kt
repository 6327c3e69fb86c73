/*
 * Default style set for the order line amount list, built once in assemble from the component
 * factory. The container fills the parent's width and stacks its rows vertically. The spacer is
 * given the theme's default spacing as its height and no background. The amount and total amount
 * styles are the factory's defaults. The class is open, so subclasses can change these choices.
 */
package com.pelmeria.android.component.common.item.order.orderline.price

import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelmeria.android.component.common.item.amount.AmountStyle
import com.pelmeria.android.component.common.item.amount.TotalAmountStyle
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.divider.ViewStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = OrderDetailOrderLineAmountStyle::class)
open class DefaultOrderDetailOrderLineAmountStyle : OrderDetailOrderLineAmountStyle, ComponentAssembly {

    override lateinit var containerStyle: LinearLayoutStyle

    override lateinit var totalAmountStyle: TotalAmountStyle

    override lateinit var amountStyle: AmountStyle

    override lateinit var spacerStyle: ViewStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // MATCH_PARENT is converted to a float because setWidth takes a float; this makes the
        // amount rows span the full width.
        containerStyle = factory.create(LinearLayoutStyle::class.java).also {
            it.setWidth(ViewGroup.LayoutParams.MATCH_PARENT.toFloat())
            it.setOrientation(LinearLayout.VERTICAL)
        }
        amountStyle = factory.create(AmountStyle::class.java)
        totalAmountStyle = factory.create(TotalAmountStyle::class.java)
        // Clearing the background leaves the spacer as empty space of the default spacing height
        // between the sub-amounts and the total.
        spacerStyle = factory.create(ViewStyle::class.java).also {
            it.setHeight(AppTheme.defaultSpacing)
            it.setBackgroundDrawable(null)
        }
    }
}
