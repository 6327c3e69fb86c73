package com.pelmeria.android.component.search.plugin;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.pulldown.PullDownUtil;

/**
 * Pulling the tablet department list down at its top opens its search field.
 */
public class DepartmentTextSearchPullDownListener implements PullDownUtil.PullDownListener {

    private final SearchView _searchView;

    public DepartmentTextSearchPullDownListener(SearchView searchView) {
        _searchView = searchView;
    }

    @Override
    public void onPulledDown() {
        _searchView.setIconified(false);
        _searchView.requestFocus();
    }
}
