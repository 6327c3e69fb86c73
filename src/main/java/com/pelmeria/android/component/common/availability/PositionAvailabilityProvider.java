package com.pelmeria.android.component.common.availability;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Availability of the article of a position.
 */
@ProductId
public interface PositionAvailabilityProvider extends AvailabilityProvider {
    void setPosition(Position position);
}
