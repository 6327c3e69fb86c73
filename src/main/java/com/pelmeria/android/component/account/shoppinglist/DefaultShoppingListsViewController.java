/*
 * Shows the shopping lists from the core service's model list in a ListView with an empty-state
 * text, and re-renders on each update of that list. The rows are built from a sorted copy kept in
 * _shownLists. A tap uses the row position as an index into that copy to open the list's detail
 * view controller.
 */
package com.pelmeria.android.component.account.shoppinglist;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.account.lists.ListDetailViewController;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All shopping lists (resource 102) by name, each with its number of positions.
 */
@Product(path = "commerce", productId = ShoppingListsViewController.class)
public class DefaultShoppingListsViewController extends ViewControllerBase
        implements ShoppingListsViewController, ResourceModelList.Observer, AdapterView.OnItemClickListener {

    private final List<ShoppingList> _shownLists = new ArrayList<>();
    private ResourceModelList<ShoppingList> _lists;
    private ArrayAdapter<String> _adapter;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        setTitle(R.string.shopping_lists);
        ListView listView = new ListView(getContext());
        TextView emptyView = new TextView(getContext());
        emptyView.setText(R.string.list_is_empty);
        emptyView.setGravity(android.view.Gravity.CENTER);
        FrameLayout root = new FrameLayout(getContext());
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        _adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(_adapter);
        listView.setOnItemClickListener(this);

        // Observes the list and renders at once only if it is already loaded; otherwise the first
        // render comes from the observer callback.
        _lists = CoreService.INSTANCE.getModels().getAllModels(102);
        _lists.addObserver(this);
        if (_lists.isLoaded()) {
            onModelListUpdated(_lists);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        // Null when the view was never created, in which case no observer was added.
        if (_lists != null) {
            _lists.removeObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> list) {
        _shownLists.clear();
        _shownLists.addAll(_lists.getModels());
        // Sorts by name ignoring case, e.g. "beta", "Alpha", "gamma" becomes Alpha, beta, gamma;
        // String.valueOf turns a null name into "null" for the comparison.
        Collections.sort(_shownLists, (a, b) -> String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName())));
        _adapter.clear();
        for (ShoppingList shoppingList : _shownLists) {
            // Rows are added in the sorted order, e.g. "Weekly (3)", so row positions match the
            // indexes in _shownLists.
            _adapter.add(shoppingList.getName() + " (" + shoppingList.count() + ")");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Targets the detail view controller by class, adds the view category and passes the list
        // id; the navigation controller then pushes it.
        Intent intent = new Intent(getContext(), ListDetailViewController.class);
        intent.addCategory("com.pelmeria.intent.category.VIEW");
        intent.putExtra(ListDetailViewController.EXTRA_LIST_ID, _shownLists.get(position).getId());
        getNavigationController().addViewController(intent);
    }
}
