package com.pelmeria.android.component.common.positionedit.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.position.Position;

/**
 * Event that is fired when a position has been added to the basket.
 */
public class PositionAddedToBasketEvent implements Event {

    /**
     * The basket position that was created or copied, as passed in by the firing controller.
     */
    private final Position _position;

    public PositionAddedToBasketEvent(Position position) {
        _position = position;
    }

    public Position getPosition() {
        return _position;
    }

}
