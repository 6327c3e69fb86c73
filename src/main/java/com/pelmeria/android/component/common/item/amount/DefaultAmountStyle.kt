/*
 * Builds the amount style from two secondary text styles, each requested from the factory on its
 * own. The second one is made italic for negative amounts.
 */
package com.pelmeria.android.component.common.item.amount

import android.graphics.Typeface
import com.pelmeria.android.ui.text.SecondaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.create

@Product(path = "commerce", productId = AmountStyle::class)
internal open class DefaultAmountStyle : AmountStyle, ComponentAssembly {

    override lateinit var textStyle: TextStyle

    override lateinit var negativeAmountTextStyle: TextStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        textStyle = factory.create<SecondaryTextStyle>()

        negativeAmountTextStyle = factory.create<SecondaryTextStyle>().apply {
            // Builds on the typeface the secondary style already holds, adding italic rather than
            // replacing the font family.
            typeface = Typeface.create(typeface, Typeface.ITALIC)
        }
    }
}
