package com.pelmeria.android.ifxcore.exceptions.storage;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

/**
 * The remote end does not support the data transport protocol
 */
@ErrorCode(100026)
public class UnsupportedProtocolException extends RemoteException {
	/**
	 * Registered under IFXStorageError with code 100026, a domain it inherits.
	 */
	public UnsupportedProtocolException(CoreError error) {
		super(error);
	}
}
