/*
 * Carries no CoreError, only a message that tells whether the connection had been established
 * before the cancel.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreException;

/**
 * A request was cancelled before it completed.
 */
public class CommunicationCancellationException extends CoreException {
	public CommunicationCancellationException(boolean connectionEstablished) {
		super(connectionEstablished ? "Request cancelled after the connection was established" : "Request cancelled");
	}
}
