package com.pelmeria.android.common.order;

import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Turns the messages of an order into list items.
 */
@ProductId
public interface OrderDetailMessagesTransformer {

    List<ItemModel> transform(OrderDetail orderDetail);
}
