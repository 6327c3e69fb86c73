package com.pelmeria.android.common.lists;

import android.database.DataSetObserver;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Keeps the row of the active entity checked in a single choice list, also when the adapter or
 * its data change. Rows are matched by item id, the hash code of the entity's id.
 */
public class ListViewItemActivator {
    private final ListView _listView;
    private final DataSetObserver _observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            activate();
        }
    };
    private ListAdapter _adapter;
    private Ident _activeId;

    public ListViewItemActivator(ListView listView) {
        _listView = listView;
        setAdapter(listView.getAdapter());
    }

    public void setAdapter(ListAdapter adapter) {
        if (_adapter != null) {
            _adapter.unregisterDataSetObserver(_observer);
        }
        _adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(_observer);
        }
        activate();
    }

    public void setActiveId(Ident id) {
        _activeId = id;
        activate();
    }

    private void activate() {
        if (_adapter == null || _activeId == null) {
            return;
        }
        long id = _activeId.hashCode();
        for (int i = 0; i < _adapter.getCount(); i++) {
            if (_adapter.getItemId(i) == id) {
                _listView.setItemChecked(i + _listView.getHeaderViewsCount(), true);
                return;
            }
        }
    }
}
