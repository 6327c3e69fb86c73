/*
 * Base of the storage exceptions: it declares the IFXStorageError domain that its subclasses
 * inherit. It is itself registered for code 100100 and wraps the given CoreError.
 */
package com.pelmeria.android.ifxcore.exceptions.storage;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;
import com.pelmeria.android.ifxcore.exceptions.ErrorDomain;

@ErrorCode(100100)
@ErrorDomain("IFXStorageError")
public class StorageException extends CoreException {
	public StorageException(CoreError e) {
		super(e);
	}
}
