/*
 * Holds the place-order response. The serializer fills the annotated private fields, then
 * onPostDeserialize converts the resource-level order detail and the map of not-ordered positions
 * into the model-level public fields, which the checkout step and the acknowledge screen read.
 * Serializing the object is refused.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.resources.order.OrderDetail;
import com.pelmeria.android.resources.position.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderResponse implements SerializationListener {
    @SerializableField(position = 0, type = 22)
    private OrderDetail _orderDetail;

    /**
     * Optional, so it may be null; the acknowledge screen adds no message section in that case.
     */
    @SerializableField(optional = true, position = 1, type = 13)
    public String acceptanceMessage;
    @SerializableField(optional = true, position = 2, type = 13)
    public String orderNumber;
    /**
     * Not optional, and onPostDeserialize reads it without a null check. Each key becomes the id
     * of the converted position.
     */
    @SerializableField(position = 3, type = 29)
    private Map<Ident, Position> _notOrderedPositions;
    @SerializableField(position = 4, type = 0)
    private boolean _billable;

    /**
     * Set only by onPostDeserialize, so this stays null until deserialization has finished.
     */
    public com.pelmeria.android.model.user.order.OrderDetail orderDetail;
    public List<com.pelmeria.android.model.user.position.Position> notOrderedPositions;

    @Override
    public void onPreSerialize() {
        // Throws, so an instance can only be deserialized, never serialized.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPostDeserialize() {
        this.orderDetail = new com.pelmeria.android.model.user.order.OrderDetail();
        this.orderDetail.setResourceInstance(_orderDetail, false);
        // The list keeps the map's iteration order, and its size equals the number of map entries.
        this.notOrderedPositions = new ArrayList<>(_notOrderedPositions.size());

        for (Map.Entry<Ident, Position> positionEntry : _notOrderedPositions.entrySet()) {
            final com.pelmeria.android.model.user.position.Position notOrderedPosition = new DefaultPositionFactory().createPositionFromResource(positionEntry.getValue());
            notOrderedPosition.setId(positionEntry.getKey());
            this.notOrderedPositions.add(notOrderedPosition);
        }
    }
}
