package com.pelmeria.android.component.checkout.remoting;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.utils.reflect.NamedResource;

/**
 * Business error of the checkout service; the checkout can go on after it.
 */
@NamedResource
public class OrderException extends RPCBusinessException {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _displayMessage;

    /** Text for the user, or null. */
    public String getDisplayMessage() {
        return _displayMessage;
    }
}
