/*
 * Hangs a SearchView that it builds in code into the options menu as an action view that is always
 * shown, and passes every text change to the delegate. A submit hides the keyboard and then takes
 * the same path as a text change. The host calls onPrepareOptionsMenu each time the menu is
 * rebuilt, onAppear to give the field focus, and onDisappear to hide the keyboard.
 */
package com.pelmeria.android.component.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

/**
 * Search field in the action bar. Every change of the text starts a live search; an empty text
 * cancels it.
 */
public class ActionBarSearchController implements SearchView.OnQueryTextListener {

    public interface ActionBarSearchControllerDelegate {
        void doSearch(String query);

        void cancelSearch();
    }

    private final Context _context;
    private final ActionBarSearchControllerDelegate _delegate;
    private final SearchView _searchView;

    public ActionBarSearchController(Context context, ActionBarSearchControllerDelegate delegate) {
        _context = context;
        _delegate = delegate;
        _searchView = new SearchView(context);
        // Keeps the field expanded as an input box instead of collapsing it to a search icon.
        _searchView.setIconifiedByDefault(false);
        _searchView.setQueryHint(context.getString(R.string.search));
        _searchView.setOnQueryTextListener(this);
    }

    public void setQuery(String query) {
        // With submit set to true the query is also submitted, so onQueryTextSubmit hides the
        // keyboard and hands the text to the delegate.
        _searchView.setQuery(query, true);
    }

    public void onAppear() {
        _searchView.requestFocus();
    }

    public void onDisappear() {
        SoftKeyboardUtil.hideKeyboard(_context, _searchView);
    }

    public void onPrepareOptionsMenu(Menu menu) {
        // A view can have only one parent. After a menu rebuild the same SearchView still sits in
        // the previous action item, so it is detached first; otherwise setActionView could not
        // attach it to the new item.
        if (_searchView.getParent() != null) {
            ((android.view.ViewGroup) _searchView.getParent()).removeView(_searchView);
        }
        MenuItem item = menu.add(Menu.NONE, R.id.search, 0, R.string.search);
        item.setActionView(_searchView);
        // SHOW_AS_ACTION_ALWAYS keeps the field in the bar rather than in the overflow menu.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        SoftKeyboardUtil.hideKeyboard(_context, _searchView);
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            _delegate.cancelSearch();
        } else {
            _delegate.doSearch(newText);
        }
        // Returning true tells the SearchView that the listener has handled the change.
        return true;
    }
}
