/*
 * Holds the title and icon-text messages for an order information row, both final. The constructor
 * tags the model with OrderDetailInformationItem's product id. A null title leaves the title out
 * of the row.
 */
package com.pelmeria.android.component.common.item.order.information;

import com.pelmeria.android.ui.icontext.IconTextModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.List;

/**
 * A title above messages, each with its icon.
 */
public class OrderDetailInformationItemModel extends ItemModelBase {
    public final String title;
    public final List<IconTextModel> messages;

    public OrderDetailInformationItemModel(String title, List<IconTextModel> messages) {
        this.title = title;
        this.messages = messages;
        setProductId(OrderDetailInformationItem.class);
    }
}
