/*
 * Unchecked exception that can carry a CoreError; when built from one, the error's string form
 * becomes its message. equals treats two instances as equal when their messages match and their
 * errors match field by field down the whole cause chain, via equalsErrorCode. hashCode combines
 * the same error fields with the message, so equal exceptions hash alike.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.exceptions.ErrorCode;
import com.pelmeria.android.ifxcore.exceptions.ErrorDomain;

import java.util.Objects;

@ErrorCode(0)
@ErrorDomain("")
public class CoreException extends RuntimeException {

    // Constants /////////////////////////////////////////////////////////////////////////////////////////////

    private static final long serialVersionUID = 1L;

    // Members ///////////////////////////////////////////////////////////////////////////////////////////////

    private final CoreError _error;

    // Construction //////////////////////////////////////////////////////////////////////////////////////////

    public CoreException(final String message) {
        super(message);
        // Message-only exceptions carry no error, and getError returns null for them.
        _error = null;
    }

    public CoreException(final String message, final Throwable cause) {
        super(message, cause);
        _error = null;
    }

    /**
     * A null error fails with a NullPointerException, because toString is called before the field
     * is set.
     */
    public CoreException(final CoreError error) {
        super(error.toString());
        _error = error;
    }

    // Getter ////////////////////////////////////////////////////////////////////////////////////////////////

    public CoreError getError() {
        return _error;
    }

    // Overrides /////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean equals(final Object object) {
        boolean result = false;

        if (this == object) {
            result = true;
        } else if (object instanceof CoreException) {

            // Compare error and message
            final CoreException other = (CoreException) object;
            // A Throwable cause is not compared; only the CoreError chain and the message decide
            // equality.
            result = equalsErrorCode(_error, other.getError()) && Objects.equals(getMessage(), other.getMessage());
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same fields equals checks, apart from the cause chain, so equal exceptions
        // always produce equal hashes.
        return _error == null ? Objects.hashCode(getMessage())
                : Objects.hash(_error.getCode(), _error.getDomain(), _error.getMessage(), getMessage());
    }

    // Internals /////////////////////////////////////////////////////////////////////////////////////////////

    private static boolean equalsErrorCode(final CoreError error, final CoreError other) {
        boolean result = false;

        // The same reference, or both null, counts as equal; this also ends the recursion when
        // both cause chains run out together.
        if (error == other) {
            result = true;
        } else if (error != null && other != null) {
            result = error.getCode() == other.getCode();
            result = result && Objects.equals(error.getDomain(), other.getDomain());
            result = result && Objects.equals(error.getMessage(), other.getMessage());
            // The recursion walks both cause chains in step, so chains of different length compare
            // unequal once one side reaches null first.
            result = result && equalsErrorCode(error.getCause(), other.getCause());
        }

        return result;
    }
}
