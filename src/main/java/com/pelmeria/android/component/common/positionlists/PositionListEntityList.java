/*
 * Mirrors a PositionList as an EntityList of positions by observing the list and replacing the
 * entities on each update.
 */
package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;

/**
 * The positions of a position list, updated whenever the list changes.
 */
public class PositionListEntityList extends EntityList<Position> implements ListObserver {
    private final PositionList _positionList;

    public PositionListEntityList(PositionList positionList) {
        _positionList = positionList;
        positionList.addObserver(this, true);
    }

    @Override
    public void onListUpdated(PositionList list) {
        // The whole entity set is replaced with the list's current positions, so entity list
        // observers see every change.
        setEntities(list.getPositions());
    }

    public PositionList getPositionList() {
        return _positionList;
    }
}
