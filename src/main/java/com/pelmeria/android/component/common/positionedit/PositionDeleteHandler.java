package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;

/**
 * Removes an edited position from its list. The position may be an editing copy; the list's own
 * instance with the same id is the one deleted.
 */
public class PositionDeleteHandler {

    public interface Callback {
        void onPositionDeleted(Position position);
    }

    private final Position _position;
    private final Callback _callback;

    public PositionDeleteHandler(Position position, Callback callback) {
        _position = position;
        _callback = callback;
    }

    /**
     * Deletes and saves the list, then tells the callback. A read-only position or list is left as
     * it is, and the callback is still told.
     */
    public void onDeleted() {
        PositionList list = _position.getPositionList();
        if (list != null && _position.isDeletable()) {
            Position listPosition = list.getPosition(_position);
            list.deletePosition(listPosition != null ? listPosition : _position);
            list.save();
        }
        _callback.onPositionDeleted(_position);
    }
}
