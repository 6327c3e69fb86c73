/*
 * Holds a source list and the subset the current filter matches, recomputing that subset whenever
 * the items or the filter change, so getItems does no filtering.
 */
package com.pelmeria.android.model.filter;

import java.util.Collections;
import java.util.List;

/**
 * Keeps a list of items and hands out those the current filter matches.
 */
public class FilteredList<T> {
    private List<T> _items = Collections.emptyList();
    private List<T> _filteredItems = Collections.emptyList();
    private Filter<T> _filter;

    public synchronized void setFilter(Filter<T> filter) {
        _filter = filter;
        update();
    }

    public synchronized void setItems(List<T> items) {
        // A null list is stored as empty, so filtering always has a list to iterate.
        _items = items != null ? items : Collections.<T>emptyList();
        update();
    }

    public synchronized List<T> getItems() {
        // Returns the stored result list itself; with a null filter it holds every item.
        return _filteredItems;
    }

    private void update() {
        _filteredItems = Filters.filter(_items, _filter);
    }
}
