/*
 * Declares the checkout view controller for the summary step, which receives the order detail it
 * displays through setOrderDetail.
 */
package com.pelmeria.android.component.checkout.steps.summary.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SummaryViewController extends CheckoutViewController {
    void setOrderDetail(OrderDetail orderDetail);
}
