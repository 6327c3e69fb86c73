package com.pelmeria.android.component.common.item.order.orderline.messages;

import com.pelmeria.android.model.order.orderline.OrderLine;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Controller which shows the position messages from OrderLine
 */
@ProductId
public interface OrderDetailOrderLineMessagesController {

	/**
	 * @return this controller's component
	 */
	ComponentUI getComponent();

	/**
	 * set the orderLine for info messages
	 *
	 * @param orderLine OrderLine with messages
	 */
	void setOrderLine(OrderLine orderLine);
}
