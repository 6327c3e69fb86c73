/*
 * Contract for turning a shop's About data into the ordered item models of the account list.
 */
package com.pelmeria.android.component.account;

import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface AccountItemModelsFactory {
    List<ItemModel> create(About about);
}
