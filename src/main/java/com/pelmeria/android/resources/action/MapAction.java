/*
 * Carries the one address to show on a map; getType returns MAP_ACTION so callers can dispatch on
 * the action type.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Action that shows an address on a map.
 */
public class MapAction extends Action {

    @SerializableField(position = 0, type = 13)
    private String _address;

    public String getAddress() {
        return _address;
    }

    @Override
    public int getType() {
        return MAP_ACTION;
    }

    @Override
    public String toString() {
        return "MapAction: " + _address;
    }
}
