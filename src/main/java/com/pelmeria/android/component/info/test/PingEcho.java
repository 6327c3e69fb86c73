/*
 * Holds one optional string that is sent to a remote echo call and compared with what comes back.
 * Equality, hashing and the text form all depend only on that string, so two instances whose
 * strings are both null are equal.
 */
package com.pelmeria.android.component.info.test;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Objects;

public class PingEcho {
    @SerializableField(type = 13, position = 0, optional = true)
    private String _echoArg;

    /**
     * Leaves the string null, which equals() treats as matching any other instance with a null
     * string.
     */
    public PingEcho() {
        super();
    }

    public PingEcho(String echoArg) {
        _echoArg = echoArg;
    }

    public String getEchoArg() {
        return _echoArg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PingEcho pingEcho = (PingEcho) o;
        return Objects.equals(_echoArg, pingEcho._echoArg);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_echoArg);
    }

    @Override
    public String toString() {
        return "PingEcho{" +
                "_echoArg='" + _echoArg + '\'' +
                '}';
    }
}
