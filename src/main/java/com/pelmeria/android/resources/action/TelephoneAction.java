/*
 * Carries the one number to call; getType returns TELEPHONE_ACTION so callers can dispatch on the
 * action type.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Action that calls a telephone number.
 */
public class TelephoneAction extends Action {

    /**
     * Kept as a string, so formatting such as spaces or a leading plus stays as delivered.
     */
    @SerializableField(position = 0, type = 13)
    private String _number;

    public String getNumber() {
        return _number;
    }

    @Override
    public int getType() {
        return TELEPHONE_ACTION;
    }

    @Override
    public String toString() {
        return "TelephoneAction: " + _number;
    }
}
