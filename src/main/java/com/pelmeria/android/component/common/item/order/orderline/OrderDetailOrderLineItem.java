/*
 * Recycler item contract for an OrderDetailOrderLineItemModel; it is the product id the factory
 * resolves to DefaultOrderDetailOrderLineItem.
 */
package com.pelmeria.android.component.common.item.order.orderline;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderDetailOrderLineItem extends Item<OrderDetailOrderLineItemModel> {
}
