package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The server cannot serve the request for now; a retry later may succeed.
 */
public class TemporaryServerException extends ServerException {
	public TemporaryServerException(CoreError error) {
		super(error, true);
	}
}
