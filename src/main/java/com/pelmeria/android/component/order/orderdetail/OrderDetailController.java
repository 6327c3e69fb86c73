package com.pelmeria.android.component.order.orderdetail;

import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * This interface may be used to show the order detail content in different containers.
 */
@ProductId
public interface OrderDetailController extends EventSource {

    /**
     * Root UI that callers add into their own container.
     */
    ComponentUI getComponent();

    void setShowDeliveryCells(boolean show);

    /**
     * orderDetail and priceVisibility may be null. A null priceVisibility hides prices.
     */
    void updateView(Order order, OrderDetail orderDetail, Role role, PriceVisibility priceVisibility);
}
