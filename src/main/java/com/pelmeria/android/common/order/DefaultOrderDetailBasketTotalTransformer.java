/*
 * Builds the basket-total rows for an order detail: a list holding at most one
 * BasketTotalItemModel, with net or gross amounts chosen by the price visibility setting.
 */
package com.pelmeria.android.common.order;

import com.pelmeria.android.component.common.item.total.BasketTotalItemModel;
import com.pelmeria.android.model.price.amount.Amount;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = OrderDetailBasketTotalTransformer.class)
public class DefaultOrderDetailBasketTotalTransformer implements OrderDetailBasketTotalTransformer {

    @Override
    public List<ItemModel> transform(OrderDetail orderDetail, PriceVisibilityValue priceVisibilityValue) {
        List<ItemModel> itemModels = new ArrayList<ItemModel>();
        // NoPrices yields an empty list, so no totals row appears at all.
        if (priceVisibilityValue != PriceVisibilityValue.NoPrices) {
            Amount subTotal;
            Amount total;
            // The flag picks net for both amounts or gross for both, never a mix; net visible
            // gives getNetSubTotal and getNetTotal.
            boolean netPricesVisible = priceVisibilityValue.getNetPricesVisible();
            if (netPricesVisible) {
                subTotal = orderDetail.getNetSubTotal();
            } else {
                subTotal = orderDetail.getGrossSubTotal();
            }
            if (netPricesVisible) {
                total = orderDetail.getNetTotal();
            } else {
                total = orderDetail.getGrossTotal();
            }
            // The row is added when at least one amount exists, so one of them may still be null
            // inside the model; both null give an empty list.
            if (subTotal != null || total != null) {
                itemModels.add(new BasketTotalItemModel(subTotal, total));
            }
        }
        return itemModels;
    }
}
