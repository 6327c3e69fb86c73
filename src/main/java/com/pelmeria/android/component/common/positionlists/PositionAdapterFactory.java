/*
 * Builds a PositionAdapter for a position list, with rows made by the given cell factory.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.user.lists.PositionList;

public interface PositionAdapterFactory {
    PositionAdapter buildPositionAdapter(Context context, PositionList list, CellFactory factory);
}
