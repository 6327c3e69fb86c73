package com.pelmeria.android.service.login.remoting;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The session the server opened for a login, with the permissions of the user's role.
 */
public class RPCLoginResult {

    @SerializableField(position = 0, type = 13)
    private String _sessionId;

    @SerializableField(position = 1, type = 19)
    private String[] _permissions;

    public String getSessionId() {
        return _sessionId;
    }

    public Set<String> getPermissions() {
        return new HashSet<>(Arrays.asList(_permissions));
    }
}
