/*
 * Storage exception registered for code 100000; its IFXStorageError domain comes from
 * StorageException's inherited ErrorDomain.
 */
package com.pelmeria.android.ifxcore.exceptions.storage;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

@ErrorCode(100000)
public class NotFoundException extends StorageException {
	public NotFoundException(CoreError e) {
		super(e);
	}
}
