/*
 * Builds one CheckoutAddressListItem view per address in the entity list, in the list's order.
 * When the list is a SelectionEntityList, it ties each row to that address's own selection model
 * so the row can show and change the selection.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.common.lists.EntityListItemAdapter;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.user.address.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * One selectable row per address, bound to the address's selection model when the list is a
 * selection list.
 */
public class AddressListItemFactory implements EntityListItemAdapter.ListItemFactory<Address> {

    private final Context _context;

    public AddressListItemFactory(Context context) {
        _context = context;
    }

    @Override
    public List<View> createListItems(EntityList<Address> entityList) {
        List<View> items = new ArrayList<>();
        for (Address address : entityList.getEntities()) {
            CheckoutAddressListItem item = new CheckoutAddressListItem(_context);
            item.setAddress(address);
            // Other list types leave the row without a selection model.
            if (entityList instanceof SelectionEntityList) {
                item.setSelectionModel(((SelectionEntityList<Address>) entityList).getSelectionModel(address));
            }
            items.add(item);
        }
        return items;
    }
}
