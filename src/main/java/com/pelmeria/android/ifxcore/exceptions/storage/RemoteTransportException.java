/*
 * Remote storage exception registered for code 100020 in the inherited IFXStorageError domain, so
 * catching RemoteException also catches it.
 */
package com.pelmeria.android.ifxcore.exceptions.storage;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

@ErrorCode(100020)
public class RemoteTransportException extends RemoteException {
	public RemoteTransportException(CoreError error) {
		super(error);
	}
}
