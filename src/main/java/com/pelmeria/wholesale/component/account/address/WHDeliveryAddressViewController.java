/*
 * Wholesale delivery-address screen that adds a collapsible search field to the toolbar and
 * filters the address list live as the user types. getAddressList wraps the user's address
 * entities in a WHSortedAddressList and keeps it in _addressList. onAppear, the query listener and
 * the collapse listener all set their filter on that one list, so they rely on getAddressList
 * having run first. Clearing the filter on appear and on collapse brings back the full list.
 */
package com.pelmeria.wholesale.component.account.address;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.component.account.address.AddressFilter;
import com.pelmeria.android.component.account.address.DefaultDeliveryAddressViewController;
import com.pelmeria.android.component.account.address.DeliveryAddressViewController;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressList;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

@Product(path = "commerce/wholesale", productId = DeliveryAddressViewController.class)
public class WHDeliveryAddressViewController extends DefaultDeliveryAddressViewController
    implements SearchView.OnQueryTextListener {
    /**
     * Item id for the search entry added to the options menu.
     */
    private static final int MENU_SEARCH = 101;

    /**
     * Sorted wrapper most recently returned by getAddressList; every filter change goes through
     * it.
     */
    private EntityList<Address> _addressList;

    @Override
    public void onAppear() {
        // Cleared before the base class shows the list, so a filter left over from an earlier
        // search does not hide addresses when the screen comes back.
        _addressList.setFilter(null);
        super.onAppear();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        View toolbarView = getNavigationBar().getRoot();
        Context context = toolbarView.getContext();
        // The SearchView gets a context themed with the toolbar's actionBarTheme attribute, so it
        // is styled like the toolbar it sits in.
        int theme = ThemeUtil.resolveAttributeResourceId(context, R.attr.actionBarTheme);
        Context suggestionContext = new ContextThemeWrapper(context, theme);
        SearchView searchView = new SearchView(suggestionContext);
        searchView.setOnQueryTextListener(this);
        MenuItem searchItem = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search)
                .setIcon(R.drawable.ic_btn_search);
        searchItem.setActionView(searchView);
        // Shown in the toolbar when there is room, and collapsed to its icon until tapped.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |
            MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search field expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Closing the search field restores the unfiltered list.
                _addressList.setFilter(null);
                return true;
            }
        });
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    // Implementation of OnQueryTextListener
    @Override
    public boolean onQueryTextChange(String newText) {
        // Trimmed so leading and trailing spaces do not change the match. Each change replaces the
        // filter with a new AddressFilter.
        newText = newText.trim();
        AddressFilter filter = new AddressFilter(newText);
        _addressList.setFilter(filter);
        return true;
    }

    // Implementation of OnQueryTextListener
    @Override
    public boolean onQueryTextSubmit(String seachTerm) {
        // The list is already filtered as the user types, so submitting only hides the soft
        // keyboard.
        View v = getView();
        Context context = getContext();
        SoftKeyboardUtil.hideKeyboard(context, v);
        return true;
    }

    @Override
    protected EntityList<Address> getAddressList() {
        User user = getApp().getUser_2();
        AddressList addressList = user.getAddressList();
        // Each call builds a new wrapper and replaces _addressList, so later filter calls reach
        // the list the base class last received.
        _addressList = new WHSortedAddressList(addressList.getEntityList());
        return _addressList;
    }
}
