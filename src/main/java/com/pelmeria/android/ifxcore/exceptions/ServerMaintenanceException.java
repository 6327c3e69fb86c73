package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * The server is down for maintenance (HTTP 503).
 */
public class ServerMaintenanceException extends ServerException {
	public ServerMaintenanceException(CoreError error) {
		super(error, true);
	}
}
