package com.pelmeria.android.ifxcore.jni;

/**
 * Codes of the core's technical errors in domain "URL", with the values of the common URL
 * loading error codes.
 */
public enum URLError {
    Unknown(-1),
    Cancelled(-999),
    TimedOut(-1001),
    CannotConnectToHost(-1004),
    BadServerResponse(-1011),
    CannotDecodeContentData(-1016);

    private final int _code;

    URLError(int code) {
        _code = code;
    }

    /**
     * @return the error with this code, or Unknown.
     */
    public static URLError fromCode(int code) {
        for (URLError error : values()) {
            if (error._code == code) {
                return error;
            }
        }
        return Unknown;
    }
}
