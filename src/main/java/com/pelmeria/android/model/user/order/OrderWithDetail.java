/*
 * Pairs one order with its loaded detail and the price-visibility flag as it stood when the pair
 * was built; none of the fields can be reassigned.
 */
package com.pelmeria.android.model.user.order;

public class OrderWithDetail {
    private Order _order;
    private OrderDetail _orderDetail;
    private boolean _showPrices;

    public OrderWithDetail(
            Order order, OrderDetail detail, boolean showPrices) {
        _order = order;
        _orderDetail = detail;
        _showPrices = showPrices;
    }
    public Order getOrder() {
        return _order;
    }
    public OrderDetail getOrderDetail() {
        return _orderDetail;
    }
    public boolean shouldShowPrices() {
        return _showPrices;
    }
}
