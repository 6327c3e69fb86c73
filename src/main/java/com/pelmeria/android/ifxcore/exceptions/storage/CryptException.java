/*
 * Storage exception registered for code 100010; its IFXStorageError domain comes from
 * StorageException's inherited ErrorDomain.
 */
package com.pelmeria.android.ifxcore.exceptions.storage;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.exceptions.ErrorCode;

@ErrorCode(100010)
public class CryptException extends StorageException {
	public CryptException(CoreError e) {
		super(e);
	}
}
