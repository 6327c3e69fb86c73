package com.pelmeria.android.component.checkout.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the backend needs to build the order: the positions and where they go. The public fields
 * are the app's view; the serialized fields are filled from them right before sending.
 */
public class CheckoutData implements Cloneable, SerializationListener {

    /** Positions to order. Null until the checkout is started from a basket. */
    public List<Position> positions;
    /** The user's address to deliver to, or null. */
    public Ident deliveryAddressId;
    /** An address entered for this order only, or null. */
    public Address oneOffAddress;
    /** Whether the one-off address is kept in the user's addresses. */
    public boolean saveOneOffAddress;
    /** The store to pick the order up at, or null. */
    public Ident pickupStoreId;

    @SerializableField(position = 0, type = 29)
    private Map<Ident, com.pelmeria.android.resources.position.Position> _positions;
    @SerializableField(optional = true, position = 1, type = 22)
    private Ident _deliveryAddressId;
    @SerializableField(optional = true, position = 2, type = 22)
    private com.pelmeria.android.resources.address.Address _oneOffAddress;
    @SerializableField(position = 3, type = 0)
    private boolean _saveOneOffAddress;
    @SerializableField(optional = true, position = 4, type = 22)
    private Ident _pickupStoreId;

    @Override
    public CheckoutData clone() {
        try {
            CheckoutData copy = (CheckoutData) super.clone();
            copy.positions = positions != null ? new ArrayList<>(positions) : null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void onPreSerialize() {
        _positions = new LinkedHashMap<>();
        if (positions != null) {
            for (Position position : positions) {
                _positions.put(position.getId(), position.getPosition());
            }
        }
        _deliveryAddressId = deliveryAddressId;
        _oneOffAddress = oneOffAddress != null ? oneOffAddress.getAddress() : null;
        _saveOneOffAddress = saveOneOffAddress;
        _pickupStoreId = pickupStoreId;
    }

    @Override
    public void onPostDeserialize() {
        positions = new ArrayList<>(_positions.size());
        for (Map.Entry<Ident, com.pelmeria.android.resources.position.Position> entry : _positions.entrySet()) {
            Position position = new DefaultPositionFactory().createPositionFromResource(entry.getValue());
            position.setId(entry.getKey());
            positions.add(position);
        }
        deliveryAddressId = _deliveryAddressId;
        oneOffAddress = _oneOffAddress != null ? Address.createAdHocAddress(_oneOffAddress) : null;
        saveOneOffAddress = _saveOneOffAddress;
        pickupStoreId = _pickupStoreId;
    }
}
