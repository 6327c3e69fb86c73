package com.pelmeria.android.service.login.remoting;

import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.reflect.NamedResource;

/**
 * Thrown by the login service when the credentials were not accepted.
 */
@NamedResource
public class LoginException extends RPCBusinessException {

    /**
     * The server's message for the user; null when none is sent.
     */
    @SerializableField(optional = true, position = 0, type = 13)
    private String _displayMessage;

    public String getDisplayMessage() {
        return _displayMessage;
    }
}
