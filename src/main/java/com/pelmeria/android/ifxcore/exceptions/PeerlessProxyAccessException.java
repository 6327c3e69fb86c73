/*
 * Core exception registered for the JNI domain's DanglingProxy code. It passes only the error's
 * message to CoreException, not the CoreError itself.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;

@ErrorCode(JNIErrorCodes.DanglingProxy)
@ErrorDomain("JNI")
public class PeerlessProxyAccessException extends CoreException {
	public PeerlessProxyAccessException(CoreError e) {
		super(e.getMessage());
	}
}
