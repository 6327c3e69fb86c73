package com.pelmeria.android.component.checkout.remoting;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.utils.reflect.NamedResource;

/**
 * Business error of the checkout service after which the checkout cannot go on.
 */
@NamedResource
public class FatalOrderException extends RPCBusinessException {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _displayMessage;

    /** Text for the user, or null. */
    public String getDisplayMessage() {
        return _displayMessage;
    }
}
