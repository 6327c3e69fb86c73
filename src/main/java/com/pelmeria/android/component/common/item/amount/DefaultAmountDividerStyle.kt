/*
 * Customises the default divider for amount rows by replacing its padding once the base assembly
 * is done.
 */
package com.pelmeria.android.component.common.item.amount

import com.pelmeria.android.ui.divider.DefaultDividerStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = AmountDividerStyle::class)
internal open class DefaultAmountDividerStyle : DefaultDividerStyle(), AmountDividerStyle {

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // Called first so that the padding set below overrides whatever the base style assigns;
        // reversing the order would let the base values win.
        super.assemble(factory, context)

        paddingTop = 4f
        paddingLeft = 0f
        paddingBottom = 4f
        paddingRight = 0f
    }

}
