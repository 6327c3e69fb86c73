package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * A request timed out; the flag tells whether the connection had been established.
 */
public class ConnectionTimeoutException extends ConnectionException {
	public ConnectionTimeoutException(CoreError error, boolean connectionEstablished) {
		super(error, connectionEstablished);
	}
}
