package com.pelmeria.android.common.lists.items;

import com.pelmeria.android.model.selection.SelectionModel;

/**
 * A row whose entity can be selected.
 */
public interface SelectableListItem {
    SelectionModel<?> getSelectionModel();
}
