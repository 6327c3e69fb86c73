/*
 * Observes the app's basket once a tab is given, and rewrites that tab's title from the basket's
 * position count on every basket update.
 */
package com.pelmeria.android.component.basket;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Adds the number of basket positions to the tab title, e.g. "Basket (3)"; an empty basket shows
 * the plain title.
 */
@Product(path = "commerce", productId = BasketTabTitleController.class)
public class DefaultBasketTabTitleController implements BasketTabTitleController, ListObserver {

    @Inject
    private Context _context;
    private Tab _tab;

    @Override
    public void setTab(Tab tab) {
        // Set before observing, as onListUpdated writes to it.
        _tab = tab;
        App.getInstance().getBasket().addObserver(this, true);
    }

    @Override
    public void onListUpdated(PositionList list) {
        // Built afresh from the resource on each update, so an old count never stays in the title.
        String title = _context.getString(R.string.basket);
        int count = list.count();
        _tab.setTitle(count > 0 ? title + " (" + count + ")" : title);
    }
}
