package com.pelmeria.android.common.order.delivery;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Factory key for the delivery header row; models name it through setProductId.
 */
@ProductId
public interface DeliveryHeaderItem extends Item<DeliveryHeaderItemModel> {
}
