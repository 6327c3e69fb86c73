/*
 * Storage exception registered for code 100025 in the inherited IFXStorageError domain; it is also
 * the superclass of the more specific remote exceptions.
 */
package com.pelmeria.android.ifxcore.exceptions.storage;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

@ErrorCode(100025)
public class RemoteException extends StorageException {
	public RemoteException(CoreError error) {
		super(error);
	}
}
