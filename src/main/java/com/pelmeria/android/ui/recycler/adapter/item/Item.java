package com.pelmeria.android.ui.recycler.adapter.item;

import android.view.View;

/**
 * A list row that shows an item model.
 */
public interface Item<M extends ItemModel> {
    View getView();

    void setModel(M model);
}
