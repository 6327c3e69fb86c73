/*
 * Keeps the shop configurations, the selected shop, the delegate and the cancel flag, any of which
 * may be set before the view exists. updateView turns that state into the list. It does nothing
 * until onCreateView has made the ListView, and after that it rebuilds the adapter and the checked
 * row on each data or selection change. Taps and the back key are reported to the delegate.
 */
package com.pelmeria.android.component.account.shopselection;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of the shop names; a tap selects the shop and tells the delegate.
 */
@Product(path = "commerce", productId = ShopSelectionViewController.class)
public class DefaultShopSelectionViewController extends ViewControllerBase implements ShopSelectionViewController, AdapterView.OnItemClickListener {

    private List<ShopConfiguration> _shopConfigurations = new ArrayList<>();
    private ShopConfiguration _selectedShop;
    private ShopSelectionDelegate _delegate;
    private boolean _canCancelShopSelection;
    private ListView _listView;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        setTitle(R.string.shop_selection);
        _listView = new ListView(getContext());
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        _listView.setOnItemClickListener(this);
        updateView();
        return _listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No updateView here: the list's single-choice mode checks the tapped row itself.
        _selectedShop = _shopConfigurations.get(position);
        if (_delegate != null) {
            _delegate.didSelectShop(_selectedShop);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The delegate hears of a cancel only when cancelling is allowed; true is returned either
        // way.
        if (_canCancelShopSelection && _delegate != null) {
            _delegate.didCancelShopSelection();
        }
        return true;
    }

    @Override
    public List<ShopConfiguration> getShopConfigurations() {
        return _shopConfigurations;
    }

    @Override
    public void setShopConfigurations(List<ShopConfiguration> shopConfigurations) {
        // Keeps the current selection; if that shop is not in the new list, no row is checked.
        setShopConfigurations(shopConfigurations, _selectedShop);
    }

    @Override
    public void setShopConfigurations(List<ShopConfiguration> shopConfigurations, ShopConfiguration selectedShop) {
        // Stores a copy, so later changes to the caller's list do not show here.
        _shopConfigurations = new ArrayList<>(shopConfigurations);
        _selectedShop = selectedShop;
        updateView();
    }

    @Override
    public void setSelectedShop(ShopConfiguration selectedShop) {
        _selectedShop = selectedShop;
        updateView();
    }

    @Override
    public ShopSelectionDelegate getShopSelectionDelegate() {
        return _delegate;
    }

    @Override
    public void setShopSelectionDelegate(ShopSelectionDelegate delegate) {
        _delegate = delegate;
    }

    @Override
    public boolean getCanCancelShopSelection() {
        return _canCancelShopSelection;
    }

    @Override
    public void setCanCancelShopSelection(boolean canCancelShopSelection) {
        _canCancelShopSelection = canCancelShopSelection;
    }

    /**
     * Before the view exists only the data is kept; onCreateView fills the list.
     */
    private void updateView() {
        if (_listView == null || getContext() == null) return;
        List<String> names = new ArrayList<>();
        for (ShopConfiguration shop : _shopConfigurations) {
            // A null name is shown as an empty row.
            names.add(shop.getName() != null ? shop.getName() : "");
        }
        _listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        // Found with equals; a null or unlisted selection gives -1, so no row is checked once the
        // choices are cleared.
        int selected = _shopConfigurations.indexOf(_selectedShop);
        // Clearing first removes the check left over from the previous adapter or selection.
        _listView.clearChoices();
        if (selected >= 0) {
            _listView.setItemChecked(selected, true);
        }
    }
}
