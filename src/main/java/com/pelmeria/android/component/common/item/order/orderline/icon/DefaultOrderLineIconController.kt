/*
 * Shows the icon of an order line's article and hands the same order line to a badge controller.
 * assemble must run first, because it creates the article icon controller and the badge controller
 * and links them. setOrderLine gives the line to orderLineSwapper and then to the badge. Updates
 * come back through the OrderLineObserver callbacks on this object, which set or clear the icon's
 * article.
 */
package com.pelmeria.android.component.common.item.order.orderline.icon

import com.pelmeria.android.component.common.item.article.ArticleIconController
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.order.orderline.ArticleOrderLine
import com.pelmeria.android.model.order.orderline.OrderLine
import com.pelmeria.android.model.order.orderline.OrderLineObserver
import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.ui.ComponentUI

@Product(path = "commerce", productId = OrderLineIconController::class)
internal class DefaultOrderLineIconController : OrderLineIconController, ComponentAssembly,
    OrderLineObserver {

    private lateinit var articleIconController: ArticleIconController

    private lateinit var orderLineIconBadgeController: OrderLineIconBadgeController

    /**
     * The swapper is built with this controller as the observer, so orderLineChanged and
     * orderLineUnavailable below are where order line updates arrive.
     */
    private val orderLineSwapper = ObservableSwapper<OrderLine, OrderLineObserver>(this)

    override val component: ComponentUI
        get() = articleIconController.component

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        articleIconController = factory.create(ArticleIconController::class.java)
        orderLineIconBadgeController = factory.create(OrderLineIconBadgeController::class.java)
        // After this call the badge controller is attached to the article icon, so setting its
        // order line later affects the badge shown on that icon.
        articleIconController.setIconBadgeController(orderLineIconBadgeController)
    }

    override fun applyStyle(style: ImageStyle) {
        articleIconController.applyStyle(style)
    }

    override fun setOrderLine(orderLine: OrderLine) {
        orderLineSwapper.swapAndNotify(orderLine)
        // The badge gets the same line the swapper now holds; like every other method here, this
        // needs assemble to have run first.
        orderLineIconBadgeController.orderLine = orderLine
    }

    override fun orderLineUnavailable(orderLine: OrderLine) {
        articleIconController.setArticle(null)
    }

    override fun orderLineChanged(orderLine: OrderLine) {
        // A line that is not an ArticleOrderLine gives a null article, which clears the icon the
        // same way orderLineUnavailable does.
        articleIconController.setArticle((orderLine as? ArticleOrderLine)?.article)
    }
}
