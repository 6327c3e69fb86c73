/*
 * Goes through ConnectionException's one-argument constructor, so isRemoteExecutionStarted is
 * false.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The server refused the connection.
 */
public class ConnectionRefusedException extends ConnectionException {
	public ConnectionRefusedException(CoreError error) {
		super(error);
	}
}
