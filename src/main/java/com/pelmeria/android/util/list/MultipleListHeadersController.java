/*
 * Records each header it adds to the ListView, skipping null and views already recorded.
 * removeAllHeaderViews then takes off exactly those headers and starts over with an empty record.
 */
package com.pelmeria.android.util.list;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the header views added to a list so they can be removed together.
 */
public class MultipleListHeadersController {
    private final Context _context;
    private final ListView _listView;
    private final List<View> _headers = new ArrayList<>();

    public MultipleListHeadersController(Context context, ListView listView) {
        _context = context;
        _listView = listView;
    }

    public void addHeaderView(View header) {
        // A view already recorded is not added to the list a second time.
        if (header != null && !_headers.contains(header)) {
            _headers.add(header);
            _listView.addHeaderView(header);
        }
    }

    public void removeAllHeaderViews() {
        for (View header : _headers) {
            _listView.removeHeaderView(header);
        }
        // Cleared after the loop, so removed views can be added again later.
        _headers.clear();
    }
}
