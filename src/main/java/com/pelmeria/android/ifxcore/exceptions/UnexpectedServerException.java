package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The server answered with an HTTP status no other exception stands for.
 */
public class UnexpectedServerException extends ServerException {
	public UnexpectedServerException(CoreError error, boolean connectionEstablished) {
		super(error, connectionEstablished);
	}
}
