/*
 * Contract for turning an order detail's detail cells into item models, with tracking info set
 * beforehand for the cells it produces.
 */
package com.pelmeria.android.common.order;

import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface OrderDetailDetailCellsTransformer {

    void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext);

    List<ItemModel> transform(OrderDetail orderDetail);
}
