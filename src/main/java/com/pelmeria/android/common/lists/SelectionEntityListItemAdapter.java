package com.pelmeria.android.common.lists;

import android.content.Context;

import com.pelmeria.android.model.entitylist.SelectionEntityList;

/**
 * Adapter over a selection entity list; the factory binds each row to its entity's selection
 * model, which the list gives.
 */
public class SelectionEntityListItemAdapter<T> extends EntityListItemAdapter<T> {
    public SelectionEntityListItemAdapter(Context context, SelectionEntityList<T> entityList, ListItemFactory<T> factory) {
        super(context, entityList, factory);
    }
}
