/*
 * Builds the style for total amounts from a single primary text style.
 */
package com.pelmeria.android.component.common.item.amount

import com.pelmeria.android.ui.text.PrimaryTextStyle
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.create

@Product(path = "commerce", productId = TotalAmountStyle::class)
internal open class DefaultTotalAmountStyle : TotalAmountStyle, ComponentAssembly {

    override lateinit var textStyle: TextStyle

    /**
     * Returns the same style as textStyle, so a total marked negative looks the same as a positive
     * one. It must not be read before assemble sets textStyle.
     */
    override val negativeAmountTextStyle: TextStyle get() = textStyle

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        textStyle = factory.create<PrimaryTextStyle>()
    }

}
