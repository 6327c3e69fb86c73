package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The server's response could not be read.
 */
public class BadResponseException extends ServerException {
	public BadResponseException(CoreError error) {
		super(error, true);
	}
}
