package com.pelmeria.android.component.order.orderdetail;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Screen showing one order, given by the "orderId" intent extra.
 */
@ProductId
public interface OrderDetailViewController extends ViewController {
    void setShowDeliveryCells(boolean show);
}
