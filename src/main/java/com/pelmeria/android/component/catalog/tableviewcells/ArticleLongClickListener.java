package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.widget.AdapterView;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the long-click action on article rows.
 */
@ProductId
public interface ArticleLongClickListener extends AdapterView.OnItemLongClickListener {
    void init(Context context);
}
