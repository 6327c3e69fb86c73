package com.pelmeria.android.component.common.positionedit.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.position.Position;

/**
 * Event that is fired when a position has been edited and saved.
 */
public class PositionEditedEvent implements Event {

    /**
     * The position after its quantity and input were saved.
     */
    private final Position _position;

    public PositionEditedEvent(Position position) {
        _position = position;
    }

    public Position getPosition() {
        return _position;
    }

}
