/*
 * Turns an order detail's info messages into at most one information item. Each message becomes an
 * icon-and-text row, with the icon taken from its message type, and all rows go under one item
 * titled with the information string. With no messages the result is an empty list, so nothing is
 * shown.
 */
package com.pelmeria.android.common.order;

import android.content.Context;

import com.pelmeria.android.component.common.item.order.information.OrderDetailInformationItemModel;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.ui.icontext.IconTextModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = OrderDetailMessagesTransformer.class)
public class DefaultOrderDetailMessagesTransformer implements OrderDetailMessagesTransformer {

    @Inject
    private Context _context;

    @Override
    public List<ItemModel> transform(OrderDetail orderDetail) {
        List<InfoMessage> messages = orderDetail.getMessages();
        List<ItemModel> itemModels = new ArrayList<ItemModel>();
        if (!messages.isEmpty()) {
            List<IconTextModel> iconTextModels = new ArrayList<IconTextModel>();
            // Rows follow message order, and each message's text is passed on as it is.
            for (InfoMessage infoMessage : messages) {
                String text = infoMessage.getText();
                IconTextModel iconTextModel = new IconTextModel(infoMessage.getType().getIconResourceId(), text);
                iconTextModels.add(iconTextModel);
            }
            String title = _context.getString(R.string.information);
            ItemModel itemModel = new OrderDetailInformationItemModel(title, iconTextModels);
            itemModels.add(itemModel);
        }
        return itemModels;
    }
}
