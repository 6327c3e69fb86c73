/*
 * A named delivery category with a speed that never reads as null.
 */
package com.pelmeria.android.resources.delivery;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A way of delivering, such as express, and its speed.
 */
public class DeliveryCategory {

    @SerializableField(position = 0, type = 13)
    private String _name;

    @SerializableField(position = 1, type = 22)
    private DeliverySpeed _deliverySpeed;

    public String getName() {
        return _name;
    }

    public DeliverySpeed getDeliverySpeed() {
        // A missing speed reads as DeliverySpeed.UNKNOWN, so callers always get a value.
        return _deliverySpeed != null ? _deliverySpeed : DeliverySpeed.UNKNOWN;
    }

    @Override
    public String toString() {
        // Prints the raw field, which shows null where the getter would give UNKNOWN.
        return "DeliveryCategory: name=" + _name + ", speed=" + _deliverySpeed;
    }
}
