/*
 * Wraps an order line in a list item that shows a detail view built from the line, and opens the
 * line's article when the item is clicked.
 */
package com.pelmeria.android.component.common.item.order.orderline

import android.content.Context

import com.pelmeria.android.common.lists.items.ListItem
import com.pelmeria.android.component.catalog.event.OpenArticleEvent
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.model.order.orderline.ArticleRepresentingOrderLine
import com.pelmeria.android.model.order.orderline.OrderLine
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Factory

class OrderDetailOrderLineListItem(
        context: Context,
        private val orderLine: OrderLine,
        showPrices: Boolean,
        private val eventHandler: EventHandler)
    : ListItem(context) {

    init {
        val style: OrderDetailOrderLineItemStyle = Factory.instance.create(OrderDetailOrderLineItemStyle::class.java, context)
        // The background is set on the style before the model is built, because that style is then
        // passed to the item through the model.
        style.containerStyle.setBackgroundResourceId(R.drawable.menu_item_background_normal)
        val item: OrderDetailOrderLineItem = Factory.instance.create(OrderDetailOrderLineItem::class.java, context)
        item.setModel(OrderDetailOrderLineItemModel(orderLine, style, showPrices, true))
        setView(item.view)
    }

    override fun onClick() {
        // Only article-representing lines whose article id is non-null raise an event; clicks on
        // any other line do nothing.
        val articleId = (orderLine as? ArticleRepresentingOrderLine)?.article?.id
        if (articleId != null) {
            eventHandler.handleEvent(OpenArticleEvent(articleId))
        }
    }

}
