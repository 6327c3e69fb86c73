package com.pelmeria.android.common.order;

import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Turns the order's header data and the detail's action cells into list items. Order or detail may
 * be null; the role is needed only with an order.
 */
@ProductId
public interface OrderDetailHeaderInfoTransformer {

    void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext);

    List<ItemModel> transform(Order order, Role role, OrderDetail orderDetail);

    List<ItemModel> transform(Order order, Role role, OrderDetail orderDetail, boolean showActionCells);
}
