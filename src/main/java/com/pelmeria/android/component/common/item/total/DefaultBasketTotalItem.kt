/*
 * Renders a basket's subtotal and total as a vertical stack of amount rows and dividers inside one
 * linear layout. assemble creates the container and applies a default style made by the factory.
 * applyStyle keeps the three row styles that later rows read. setModel rebuilds the whole stack on
 * every call, creating each row through createAmountUI and createDividerUI, which use the injected
 * factory.
 */
package com.pelmeria.android.component.common.item.total

import android.content.Context
import android.view.View
import com.pelmeria.android.component.common.item.amount.AmountDividerStyle
import com.pelmeria.android.component.common.item.amount.AmountStyle
import com.pelmeria.android.component.common.item.amount.AmountUI
import com.pelmeria.android.component.common.item.amount.TotalAmountStyle
import com.pelmeria.android.model.price.amount.Amount
import com.pelmeria.android.model.price.amount.StructuredAmount
import com.pelmeria.android.model.price.amount.TextAmount
import com.pelmeria.android.model.price.amount.ValueAmount
import com.pelmeria.android.ui.divider.DividerUI
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = BasketTotalItem::class)
open class DefaultBasketTotalItem :
        BasketTotalItem,
        ComponentAssembly {

    private lateinit var container: LinearLayoutUI

    /**
     * These three styles are set only by applyStyle, and setModel and the create helpers read
     * them, so using either before applyStyle has run throws.
     */
    private lateinit var amountStyle: AmountStyle

    private lateinit var dividerStyle: AmountDividerStyle

    private lateinit var totalAmountStyle: TotalAmountStyle

    @Inject
    private lateinit var context: Context

    /**
     * This injected factory creates the rows and dividers. It is separate from the factory
     * parameter that assemble receives.
     */
    @Inject
    private lateinit var factory: ComponentFactory

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // The container must exist before applyStyle runs, because applyStyle styles it.
        this.container = factory.create(LinearLayoutUI::class.java)
        this.applyStyle(factory.create(BasketTotalItemStyle::class.java))
    }

    override fun getView(): View {
        return this.container.getRoot()
    }

    override fun setModel(model: BasketTotalItemModel) {
        // Clearing first lets the same item take a new model without rows from the previous model
        // piling up.
        this.container.removeAllElements()
        model.subTotalAmount?.also { subTotalAmount ->
            if (subTotalAmount is StructuredAmount) {
                if (!subTotalAmount.subAmounts.isEmpty()) {
                    subTotalAmount.subAmounts.forEachIndexed { index, amount ->
                        val style: AmountStyle = if (index == 0) {
                            totalAmountStyle
                        } else {
                            amountStyle
                        }
                        this.container.addElement(createAmountUI(amount, style))
                    }
                    this.container.addElement(createDividerUI())
                }
            }
            // The amount's own label takes precedence, and the subtotal string is used only when
            // that label is null.
            this.container.addElement(createAmountUI(subTotalAmount, totalAmountStyle, this.context.getString(R.string.subtotal)))
        }
        model.totalAmount?.also { totalAmount ->
            if (totalAmount is StructuredAmount) {
                if (!totalAmount.subAmounts.isEmpty()) {
                    // Unlike the subtotal, every total sub-amount uses the plain amount style.
                    totalAmount.subAmounts.forEach { amount ->
                        this.container.addElement(createAmountUI(amount, amountStyle))
                    }
                    this.container.addElement(createDividerUI())
                }
            }
            this.container.addElement(createAmountUI(totalAmount, totalAmountStyle, this.context.getString(R.string.total)))
        }
    }

    override fun applyStyle(style: BasketTotalItemStyle) {
        this.container.applyStyle(style.containerStyle)
        this.amountStyle = style.amountStyle
        this.dividerStyle = style.dividerStyle
        this.totalAmountStyle = style.totalAmountStyle
    }

    /**
     * Sub-amount rows get no fallback label, so their label can stay null.
     */
    private fun createAmountUI(amount: Amount<*>, style: AmountStyle, labelFallback: String? = null): AmountUI {
        val formattedValue: String
        val isNegativeValue: Boolean
        when (amount) {
            is ValueAmount -> {
                formattedValue = amount.value.getFormattedValueWithCurrency()
                // Only the sign of the raw value matters: any value below zero marks the row
                // negative, and zero does not.
                isNegativeValue = amount.value.getRawValue() < 0
            }
            is StructuredAmount -> {
                formattedValue = amount.totalValue.getFormattedValueWithCurrency()
                isNegativeValue = amount.totalValue.getRawValue() < 0
            }
            is TextAmount -> {
                // Text amounts are shown verbatim and are never flagged negative.
                formattedValue = amount.text
                isNegativeValue = false
            }
            else -> {
                // Any other Amount subtype stops rendering with an exception instead of showing an
                // empty row.
                throw UnsupportedOperationException("Unknown amount type: ${amount.javaClass.name}")
            }
        }
        val amountUI = this.factory.create(AmountUI::class.java)
        amountUI.setData(amount.label ?: labelFallback, formattedValue, isNegativeValue)
        amountUI.applyStyle(style)
        return amountUI
    }

    private fun createDividerUI(): DividerUI {
        val dividerUI = this.factory.create(DividerUI::class.java)
        // dividerStyle comes from applyStyle, so every divider follows the most recently applied
        // style.
        dividerUI.applyStyle(this.dividerStyle)
        return dividerUI
    }

}
