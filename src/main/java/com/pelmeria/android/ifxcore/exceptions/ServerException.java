package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;

/**
 * The server answered a request with an error. isRemoteExecutionStarted tells whether the request
 * may have run there.
 */
public class ServerException extends CoreException {
	private final boolean _remoteExecutionStarted;

	public ServerException(CoreError error, boolean remoteExecutionStarted) {
		super(error);
		_remoteExecutionStarted = remoteExecutionStarted;
	}

	public boolean isRemoteExecutionStarted() {
		return _remoteExecutionStarted;
	}
}
