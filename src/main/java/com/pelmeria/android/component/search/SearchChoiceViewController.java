/*
 * Builds a plain ListView of self-handling list items. A search row opens the text search screen
 * on the navigation stack, and a scanner row is added only when the scan helper reports a usable
 * status. Row taps go through onItemClick, which calls the item's own performClick if the item is
 * enabled. The @Product annotation registers the class under the commerce path so the component
 * factory can create it.
 */
package com.pelmeria.android.component.search;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.component.scanner.ScanHelper;
import com.pelmeria.android.component.scanner.ScannerStatus;
import com.pelmeria.android.component.search.listitems.ScannerListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the phone search tab: the user picks text search or, when the device has a usable
 * camera, the barcode scanner.
 */
@Product(path = "commerce", productId = SearchChoiceViewController.class)
public class SearchChoiceViewController extends ViewControllerBase implements AdapterView.OnItemClickListener {

    @Override
    public void onCreate() {
        super.onCreate();
        setTitle(R.string.search);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        List<ListItem> items = new ArrayList<>();
        items.add(new MenuListItem(getContext(), R.drawable.ic_btn_search, getContext().getString(R.string.search), null) {
            @Override
            protected void onClick() {
                // The intent names the SearchViewController product id instead of a concrete
                // screen class.
                Intent intent = new Intent(getContext(), SearchViewController.class);
                // The trackContext extra marks a search opened from this tab for analytics.
                intent.putExtra("trackContext", TrackContext.Search);
                getNavigationController().addViewController(intent);
            }
        });
        // The scan helper comes from the component factory each time the view is built, and it
        // checks the status against the current activity.
        ScannerStatus status = Factory.instance.create(ScanHelper.class, getContext()).getScannerStatus(getActivity());
        // A missing autofocus still counts as usable. Any other status leaves the scanner row out,
        // and the list then holds only the search row.
        if (status == ScannerStatus.OK || status == ScannerStatus.AUTOFOCUS_UNAVAILABLE) {
            items.add(new ScannerListItem(getContext(), this));
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ListItemAdapter(getContext(), items));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the adapter, so the position maps to its ListItem. Taps on
        // disabled items are ignored.
        ListItem item = (ListItem) parent.getAdapter().getItem(position);
        if (item.isEnabled()) {
            item.performClick();
        }
    }
}
