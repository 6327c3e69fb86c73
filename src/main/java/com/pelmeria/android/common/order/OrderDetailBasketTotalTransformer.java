/*
 * Contract for building basket-total rows from an order detail, with the price visibility setting
 * choosing which totals appear.
 */
package com.pelmeria.android.common.order;

import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface OrderDetailBasketTotalTransformer {

    List<ItemModel> transform(OrderDetail orderDetail, PriceVisibilityValue priceVisibilityValue);
}
