/*
 * A temporary server error; TemporaryServerException's constructor sets isRemoteExecutionStarted
 * to true.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The server is overloaded (HTTP 513).
 */
public class ServerBusyException extends TemporaryServerException {
	public ServerBusyException(CoreError error) {
		super(error);
	}
}
