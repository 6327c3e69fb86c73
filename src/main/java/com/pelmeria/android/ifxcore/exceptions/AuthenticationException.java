/*
 * Core exception whose annotations make CoreExceptionFactory.register map code 4 in the
 * "Synchronizer" domain to it; the constructor wraps the given CoreError.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;

@ErrorCode(4)
@ErrorDomain("Synchronizer")
public class AuthenticationException extends CoreException {
	public AuthenticationException(CoreError e) {
		super(e);
	}
}
