/*
 * Contract for writing an order detail's deliveries into a GroupedListBuilder; the setters
 * configure how later transform calls lay out sections, headers and order lines.
 */
package com.pelmeria.android.common.order;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderDetailDeliveryTransformer {

    public void transform(OrderDetail orderDetail, GroupedListBuilder builder);

    public void transform(OrderDetail orderDetail, GroupedListBuilder builder, boolean showPrices);

    public void setShowDeliveryCells(boolean showDeliveryCells);

    public void setShowTitleOnlyWithEstimatedDelivery(boolean showTitleOnlyWithEstimatedDelivery);

    public void setOrderLinesClickable(boolean orderLinesClickable);
}
