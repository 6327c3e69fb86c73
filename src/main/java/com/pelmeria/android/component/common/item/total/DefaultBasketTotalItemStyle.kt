/*
 * Builds the default style for the basket total item. assemble sets up a white, vertical,
 * full-width container with centered gravity and the theme's minimum cell height and padding. It
 * then takes the three row styles from the factory without changing them. The lateinit properties
 * throw if read before assemble runs, and because they are vars, callers can replace any of them
 * afterwards.
 */
package com.pelmeria.android.component.common.item.total

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelmeria.android.component.common.item.amount.AmountDividerStyle
import com.pelmeria.android.component.common.item.amount.AmountStyle
import com.pelmeria.android.component.common.item.amount.TotalAmountStyle
import com.pelmeria.android.style.AppTheme
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = BasketTotalItemStyle::class)
class DefaultBasketTotalItemStyle : BasketTotalItemStyle,
        ComponentAssembly {

    override lateinit var containerStyle: LinearLayoutStyle

    override lateinit var amountStyle: AmountStyle

    override lateinit var dividerStyle: AmountDividerStyle

    override lateinit var totalAmountStyle: TotalAmountStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        this.containerStyle = factory.create(LinearLayoutStyle::class.java)
        this.containerStyle.setBackgroundColor(Color.WHITE)
        this.containerStyle.setOrientation(LinearLayout.VERTICAL)
        // MATCH_PARENT is a layout marker constant rather than a pixel width. It is converted to a
        // float because setWidth is passed one here.
        this.containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT.toFloat())
        this.containerStyle.setMinHeight(AppTheme.getDefaultMinimalCellHeight())
        this.containerStyle.setGravity(Gravity.CENTER)
        this.containerStyle.setPadding(AppTheme.getDefaultPadding())
        // These three styles are factory defaults with nothing customized here.
        // DefaultBasketTotalItem copies them in its applyStyle.
        this.amountStyle = factory.create(AmountStyle::class.java)
        this.dividerStyle = factory.create(AmountDividerStyle::class.java)
        this.totalAmountStyle = factory.create(TotalAmountStyle::class.java)
    }

}
