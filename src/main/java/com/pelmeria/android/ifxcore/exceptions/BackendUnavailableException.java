package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The server's backend is unavailable (HTTP 502).
 */
public class BackendUnavailableException extends TemporaryServerException {
	public BackendUnavailableException(CoreError error) {
		super(error);
	}
}
