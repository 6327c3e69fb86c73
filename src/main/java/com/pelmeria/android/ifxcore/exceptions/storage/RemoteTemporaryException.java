/*
 * Remote storage exception registered for code 100021 in the inherited IFXStorageError domain, so
 * catching RemoteException also catches it.
 */
package com.pelmeria.android.ifxcore.exceptions.storage;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

@ErrorCode(100021)
public class RemoteTemporaryException extends RemoteException {
	public RemoteTemporaryException(CoreError error) {
		super(error);
	}
}
