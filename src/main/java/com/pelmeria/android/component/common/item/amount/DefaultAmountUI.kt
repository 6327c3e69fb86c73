/*
 * Shows one amount row: a label and the amount text side by side in a horizontal container.
 * applyStyle picks the normal or the negative text style from the flag recorded by setData, and
 * caches the last style it applied. setData updates both texts and re-applies any cached style so
 * that a change of sign takes effect. If no style has been applied yet, setData only records the
 * flag.
 */
package com.pelmeria.android.component.common.item.amount

import android.widget.LinearLayout
import com.pelmeria.android.ui.ComponentUIBase
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.android.ui.text.TextStyle
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.create
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = AmountUI::class)
internal open class DefaultAmountUI : ComponentUIBase(), AmountUI, ComponentAssembly {

    @Inject
    private lateinit var factory: ComponentFactory

    /**
     * Last style applied; applyStyle compares against it with equality and skips re-applying the
     * same style.
     */
    private var style: AmountStyle? = null

    private lateinit var descriptionUI: TextUI
    private lateinit var amountUI: TextUI

    private var useNegativeAmountStyle = false

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        val container = factory.create<LinearLayoutUI>()
        container.applyStyle(factory.create<LinearLayoutStyle>().apply {
            width = -1f
            orientation = LinearLayout.HORIZONTAL
        })

        descriptionUI = factory.create()
        container.addElement(descriptionUI)
        amountUI = factory.create()
        container.addElement(amountUI)
        root = container.root
    }

    override fun applyStyle(style: AmountStyle) {
        // Because of this early return, a flag change alone is not picked up here, so setData
        // clears the cache first.
        if (this.style == style) return
        this.style = style
        val componentStyle = if (useNegativeAmountStyle) style.negativeAmountTextStyle else style.textStyle

        // The label gets a copy of the chosen style with weight 1, so it fills the free width and
        // pushes the amount to the end without changing the shared style.
        descriptionUI.applyStyle(factory.create<TextStyle>().apply {
            copyFrom(componentStyle)
            weight = 1f
        })
        amountUI.applyStyle(componentStyle)
    }

    override fun setData(label: String?, formattedAmount: String, isNegativeAmount: Boolean) {
        useNegativeAmountStyle = isNegativeAmount

        descriptionUI.setText(label)
        amountUI.setText(formattedAmount)

        // Clear the cached style so the text style matches the new amount sign
        style?.let {
            this.style = null
            applyStyle(it)
        }
    }
}
