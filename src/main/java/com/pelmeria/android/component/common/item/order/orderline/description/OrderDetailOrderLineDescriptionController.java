/*
 * Contract for the description column: getComponent supplies the view to embed, and setOrderLine
 * binds the line it shows.
 */
package com.pelmeria.android.component.common.item.order.orderline.description;

import com.pelmeria.android.model.order.orderline.OrderLine;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface OrderDetailOrderLineDescriptionController {
    ComponentUI getComponent();

    void setOrderLine(OrderLine orderLine);
}
