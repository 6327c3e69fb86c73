/*
 * Remote storage exception registered for code 100024 in the inherited IFXStorageError domain, so
 * catching RemoteException also catches it.
 */
package com.pelmeria.android.ifxcore.exceptions.storage;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

@ErrorCode(100024)
public class RemoteAuthException extends RemoteException {
	public RemoteAuthException(CoreError error) {
		super(error);
	}
}
