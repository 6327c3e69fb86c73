/*
 * Value object describing a core failure by domain, numeric code and message, optionally chained
 * to a cause error. The Null constant stands for an unspecified error, with an empty domain, code
 * 0 and no cause. Fields are set only in the constructor and are read through getters.
 */
package com.pelmeria.android.ifxcore;

public class CoreError {

    // Static members ////////////////////////////////////////////////////////////////////////////////////////

    public static final CoreError Null = new CoreError("", 0, "Unspecific", null);

    // Members ///////////////////////////////////////////////////////////////////////////////////////////////

    private String _domain;
    private int _code;
    private String _message;
    /**
     * The cause is another CoreError, not a Throwable, so chains are walked through getCause.
     */
    private CoreError _cause;

    // Construction //////////////////////////////////////////////////////////////////////////////////////////

    public CoreError(final String domain, final int code, final String message, final CoreError cause) {
        _domain = domain;
        _code = code;
        _message = message;
        _cause = cause;
    }

    // Public ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String toString() {
        // Leaves the cause out. For example, domain "net", code 5 and message "Timeout" give
        // net:5:Timeout.
        return _domain + ":" + _code + ":" + _message;
    }

    // Getter ////////////////////////////////////////////////////////////////////////////////////////////////

    public CoreError getCause() {
        return _cause;
    }

    public int getCode() {
        return _code;
    }

    public String getDomain() {
        return _domain;
    }

    public String getMessage() {
        return _message;
    }

}
