/*
 * Builds the price part of an order line as a vertical list: optional sub-amounts, then a spacer
 * and a labelled total. The order line comes in through orderLineSwapper, and the price visibility
 * comes from the user's listener registered in assemble. Every order line event, visibility change
 * or new style clears the container and rebuilds it in updateView. Whether the net or gross amount
 * is shown depends on the current price visibility.
 */
package com.pelmeria.android.component.common.item.order.orderline.price

import com.pelmeria.android.App
import com.pelmeria.android.component.common.item.amount.AmountUI
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.order.orderline.OrderLine
import com.pelmeria.android.model.order.orderline.OrderLineObserver
import com.pelmeria.android.model.price.amount.Amount
import com.pelmeria.android.model.price.amount.StructuredAmount
import com.pelmeria.android.model.price.amount.TextAmount
import com.pelmeria.android.model.price.amount.ValueAmount
import com.pelmeria.android.model.user.PriceVisibility
import com.pelmeria.android.model.user.PriceVisibilityListener
import com.pelmeria.android.ui.divider.ViewUI
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.ui.ComponentUI
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Product(path = "commerce", productId = OrderDetailOrderLineAmountController::class)
class DefaultOrderDetailOrderLineAmountController : OrderDetailOrderLineAmountController, ComponentAssembly, OrderLineObserver, PriceVisibilityListener {

    private val orderLineSwapper = ObservableSwapper<OrderLine, OrderLineObserver>(this)

    @Inject
    private lateinit var factory: ComponentFactory

    private lateinit var totalUI: AmountUI

    private lateinit var subTotalUI: AmountUI

    private lateinit var spacerUI: ViewUI

    private lateinit var container: LinearLayoutUI

    // Setting a different style re-applies it to the UI and refreshes the view.
    private var style: OrderDetailOrderLineAmountStyle by object : ReadWriteProperty<Any?, OrderDetailOrderLineAmountStyle> {
        // This stays null until the first assignment, which happens in assemble; reading it before
        // then throws.
        private var value: OrderDetailOrderLineAmountStyle? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): OrderDetailOrderLineAmountStyle {
            return value ?: throw IllegalStateException("Property " + property.name + " should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: OrderDetailOrderLineAmountStyle) {
            // Assigning an equal style does nothing, so the UI is not restyled or rebuilt.
            if (this.value == value) {
                return
            }
            this.value = value
            applyStyleToUI(value)
            updateView()
        }
    }

    /**
     * Set only in onPriceVisibilityChanged; updateView reads it only when an order line is
     * present.
     */
    private lateinit var priceVisibility: PriceVisibility

    private val orderLine: OrderLine?
        get() = orderLineSwapper.get()


    override val component: ComponentUI
        get() = container

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        totalUI = factory.create(AmountUI::class.java)
        subTotalUI = factory.create(AmountUI::class.java)
        spacerUI = factory.create(ViewUI::class.java)
        container = factory.create(LinearLayoutUI::class.java)
        // This assignment calls applyStyleToUI and updateView, so the four UI fields above must be
        // created before it. No order line is set at this point, so the view is only cleared.
        style = factory.create(OrderDetailOrderLineAmountStyle::class.java)

        // From here on, visibility changes reach onPriceVisibilityChanged and rebuild the view.
        App.getInstance().getUser_2().priceVisibility.addPriceVisibilityListener(this)
    }

    override fun applyStyle(style: OrderDetailOrderLineAmountStyle) {
        this.style = style
    }

    private fun applyStyleToUI(style: OrderDetailOrderLineAmountStyle) {
        container.applyStyle(style.containerStyle)
        subTotalUI.applyStyle(style.totalAmountStyle)
        totalUI.applyStyle(style.totalAmountStyle)
        spacerUI.applyStyle(style.spacerStyle)
    }

    override fun setOrderLine(orderLine: OrderLine?) {
        orderLineSwapper.swapAndNotify(orderLine)
    }

    override fun orderLineUnavailable(orderLine: OrderLine) {
        updateView()
    }

    override fun orderLineChanged(orderLine: OrderLine) {
        updateView()
    }

    override fun onPriceVisibilityChanged(visibility: PriceVisibility) {
        priceVisibility = visibility
        updateView()
    }

    private fun updateView() {
        // The container is emptied first so each rebuild starts clean; the shared subtotal, spacer
        // and total views are added again each time.
        container.removeAllElements()
        orderLine?.apply {
            // Net wins when both net and gross are visible; when neither is visible, nothing is
            // added and the container stays empty.
            val totalAmount: Amount<*>? = if (priceVisibility.visibility.netPricesVisible) netAmount else if (priceVisibility.visibility.grossPricesVisible) grossAmount else null

            (totalAmount as? StructuredAmount)?.let {
                if (it.subAmounts.isNotEmpty()) {
                    updateSubAmounts(container, it.subAmounts)
                }
            }

            totalAmount?.apply {
                container.addElement(spacerUI)
                // The total row falls back to the "total" string only when the amount has no label
                // of its own.
                updateAmountView(totalUI, container.root.context.getString(R.string.total), totalAmount)
                container.addElement(totalUI as ComponentUI)
            }
        }
    }

    private fun updateSubAmounts(container: LinearLayoutUI, subAmounts: List<Amount<*>>) {
        // Only the first sub-amount uses the shared subTotalUI and the "subtotal" fallback label.
        updateAmountView(subTotalUI, container.root.context.getString(R.string.subtotal), subAmounts.first())
        container.addElement(subTotalUI)
        for (amount in subAmounts.drop(1)) {
            // Each further sub-amount gets a newly created AmountUI from the injected factory on
            // every rebuild, with no fallback label.
            val ui = factory.create(AmountUI::class.java)
            updateAmountView(ui, null, amount)
            // Extra sub-amount rows use amountStyle, while the subtotal and total use
            // totalAmountStyle, as set in applyStyleToUI.
            ui.applyStyle(style.amountStyle)
            container.addElement(ui)
        }
    }

    private fun updateAmountView(amountUI: AmountUI, labelFallback: String?, amount: Amount<*>) {
        // A TextAmount is never marked negative, and any other Amount subtype throws instead of
        // being shown.
        val (formattedAmount, hasNegativeAmount) = when (amount) {
            is ValueAmount -> Pair(amount.value.getFormattedValueWithCurrency(), amount.value.rawValue < 0)
            is StructuredAmount -> Pair(amount.totalValue.getFormattedValueWithCurrency(), amount.totalValue.rawValue < 0)
            is TextAmount -> Pair(amount.text, false)
            else -> throw UnsupportedOperationException("Unknown amount type: " + amount.javaClass.name)
        }

        // The amount's own label takes precedence; extra sub-amount rows have no fallback, so they
        // can end up with a null label.
        val amountLabelText: String? = amount.label ?: labelFallback

        amountUI.setData(amountLabelText, formattedAmount, hasNegativeAmount)
    }
}
