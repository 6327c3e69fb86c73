/*
 * Remote storage exception registered for code 100022 in the inherited IFXStorageError domain, so
 * catching RemoteException also catches it.
 */
package com.pelmeria.android.ifxcore.exceptions.storage;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

@ErrorCode(100022)
public class RemotePermanentException extends RemoteException {
	public RemotePermanentException(CoreError error) {
		super(error);
	}
}
