package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The server no longer supports this app's API (HTTP 410, 501); the app must be upgraded.
 */
public class APIMismatchException extends ServerException {
	public APIMismatchException(CoreError error) {
		super(error, true);
	}
}
