/*
 * Carries immutable inputs for one order-line row: the line, the style to apply, whether to show
 * the amount, and whether to allow taps.
 */
package com.pelmeria.android.component.common.item.order.orderline;

import com.pelmeria.android.model.order.orderline.OrderLine;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class OrderDetailOrderLineItemModel extends ItemModelBase {

    public final OrderLine orderLine;

    public final boolean clickable;

    public final OrderDetailOrderLineItemStyle itemStyle;

    public final boolean showPrice;

    public OrderDetailOrderLineItemModel(
            OrderLine orderLine,
            OrderDetailOrderLineItemStyle itemStyle,
            boolean showPrice,
            boolean clickable) {
        // Ties this model to the OrderDetailOrderLineItem product, the id under which
        // DefaultOrderDetailOrderLineItem is registered.
        setProductId(OrderDetailOrderLineItem.class);
        this.orderLine = orderLine;
        // Only a request; the item still disables the row for lines that are not article lines.
        this.clickable = clickable;
        this.itemStyle = itemStyle;
        this.showPrice = showPrice;
    }
}
