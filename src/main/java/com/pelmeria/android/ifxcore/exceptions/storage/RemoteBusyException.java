/*
 * Remote storage exception registered for code 100023 in the inherited IFXStorageError domain, so
 * catching RemoteException also catches it.
 */
package com.pelmeria.android.ifxcore.exceptions.storage;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

@ErrorCode(100023)
public class RemoteBusyException extends RemoteException {
	public RemoteBusyException(CoreError error) {
		super(error);
	}
}
