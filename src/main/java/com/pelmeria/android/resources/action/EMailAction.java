/*
 * Carries the one e-mail address this action targets; getType returns EMAIL_ACTION so callers can
 * dispatch on the action type.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Action that writes an e-mail to an address.
 */
public class EMailAction extends Action {

    /**
     * Null until the field is filled, such as by deserialization.
     */
    @SerializableField(position = 0, type = 13)
    private String _emailAddress;

    public String getEmailAddress() {
        return _emailAddress;
    }

    @Override
    public int getType() {
        return EMAIL_ACTION;
    }

    @Override
    public String toString() {
        return "EMailAction: " + _emailAddress;
    }
}
