package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;

/**
 * A request failed on the network. isRemoteExecutionStarted tells whether the server may already
 * have received it.
 */
public class ConnectionException extends CoreException {
	private final boolean _remoteExecutionStarted;

	public ConnectionException(CoreError error) {
		this(error, false);
	}

	protected ConnectionException(CoreError error, boolean remoteExecutionStarted) {
		super(error);
		_remoteExecutionStarted = remoteExecutionStarted;
	}

	public boolean isRemoteExecutionStarted() {
		return _remoteExecutionStarted;
	}
}
