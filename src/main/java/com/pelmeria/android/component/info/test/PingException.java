/*
 * Business exception that the ping service's error call may throw. It carries an optional display
 * message, which the test screen shows next to the inherited message.
 */
package com.pelmeria.android.component.info.test;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.utils.reflect.NamedResource;

@NamedResource
public class PingException extends RPCBusinessException {

    @SerializableField(type = 13, position = 0, optional = true)
    private String _displayMessage;

    public String getDisplayMessage() {
        return _displayMessage;
    }

}
